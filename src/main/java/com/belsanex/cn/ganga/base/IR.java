package com.belsanex.cn.ganga.base;

public final class IR {
	/**
	 * Class-path folder that the channel's packaged resources are read from.
	 */
	public static String Base() {
		// Callers append a file name; the leading slash makes the path start at the class-path
		// root.
		return "/assets/";
	}
}
