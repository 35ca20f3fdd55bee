/*
 * Keeps the latest signed-in user in one static field; each createUser call replaces it, and
 * getOnlineUser returns null until the first call.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * Holds the user signed in through the channel.
 */
public final class ISFOnlineUserHoloder {
	private static SFOnlineUser onlineUser;

	public static SFOnlineUser createUser(Activity activity, String uid, String name, String token) {
		onlineUser = new SFOnlineUser(uid, name, token);
		return onlineUser;
	}

	public static SFOnlineUser getOnlineUser() {
		return onlineUser;
	}
}
