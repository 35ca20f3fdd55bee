package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Big-endian byte writer; IPR reads what it writes.
 */
public final class IPW {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public void write(byte[] b, int off, int len) {
		out.write(b, off, len);
	}

	/**
	 * Writes the UTF-8 length in lengthBytes bytes, then the UTF-8 bytes.
	 */
	public void writeUTF8WithLength(String s, int lengthBytes) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		for (int i = lengthBytes - 1; i >= 0; i--) {
			// write keeps only the low 8 bits, so the length goes out high byte first: 300 with
			// two bytes gives 0x01,0x2C.
			out.write(b.length >>> (8 * i));
		}
		out.write(b, 0, b.length);
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
