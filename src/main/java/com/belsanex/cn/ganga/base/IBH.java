package com.belsanex.cn.ganga.base;

/**
 * Static helpers only; decodeXorVB1 ignores its key argument.
 */
public final class IBH {
	/**
	 * The decoding of the hidden config is not part of this project: the bytes are handed back as
	 * they are.
	 */
	public static byte[] decodeXorVB1(byte[] bytes, int key) {
		return bytes;
	}
}
