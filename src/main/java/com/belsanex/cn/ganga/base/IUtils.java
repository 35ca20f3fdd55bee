package com.belsanex.cn.ganga.base;

import java.nio.charset.StandardCharsets;

public final class IUtils {
	/**
	 * Plain UTF-8 conversion of the stored message bytes.
	 */
	public static String bytesToString(byte[] bytes) {
		// An empty array gives an empty string, and malformed bytes become the replacement
		// character.
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
