package com.belsanex.cn.ganga.base;

import java.nio.charset.StandardCharsets;

/**
 * Big-endian reader over a byte array, the counterpart of IPW. Reading past the end throws.
 */
public final class IPR {
	private final byte[] bytes;
	private int pos;

	public IPR(byte[] bytes) {
		this.bytes = bytes;
	}

	public int readU8() {
		return bytes[pos++] & 0xff;
	}

	public int readU16() {
		// Each readU8 consumes one byte and the left operand is read first, so the high byte comes
		// first: 0x01,0x02 gives 258.
		return (readU8() << 8) | readU8();
	}

	public int readI32() {
		// Each half is at most 0xFFFF, so the shift fills all 32 bits; 0xFF,0xFF,0xFF,0xFF reads
		// as -1.
		return (readU16() << 16) | readU16();
	}

	public String readUTF8AsStringWithLength(int lengthBytes) {
		int len = 0;
		for (int i = 0; i < lengthBytes; i++) {
			len = (len << 8) | readU8();
		}
		// The length is unsigned; two length bytes allow strings of up to 65535 UTF-8 bytes.
		String s = new String(bytes, pos, len, StandardCharsets.UTF_8);
		pos += len;
		return s;
	}
}
