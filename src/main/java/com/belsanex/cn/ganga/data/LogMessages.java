package com.belsanex.cn.ganga.data;

/**
 * Log texts of the tasks, kept as bytes. Their contents are not part of this project, so they
 * are empty.
 */
public final class LogMessages {
	/**
	 * IUtils.bytesToString turns these bytes into text as UTF-8.
	 */
	public static final byte[] payMessage = {};
	public static final byte[] chargeMessage = {};
	public static final byte[] exitMessage = {};
	public static final byte[] destroyMessage = {};
}
