package com.belsanex.cn.ganga.downjoy.config;

/**
 * Name of the hidden config resource; its contents are not part of this project, so it is empty.
 */
final class ConfigFile {
	/**
	 * The class is package-private, so only code in this package can reach it.
	 */
	static final byte[] name = {};
}
