/*
 * Immutable record of a channel sign-in: user id, user name and token, set once in the constructor
 * and read through getters; ISFOnlineUserHoloder builds it and keeps the current one.
 */
package com.belsanex.cn.ganga.helper;

/**
 * The user signed in through the channel.
 */
public class SFOnlineUser {
	private final String channelUserId;
	private final String userName;
	private final String token;

	public SFOnlineUser(String channelUserId, String userName, String token) {
		this.channelUserId = channelUserId;
		this.userName = userName;
		this.token = token;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
