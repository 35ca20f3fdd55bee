package com.belsanex.cn.ganga.helper;

/**
 * The game's listener for the channel's sign-in.
 */
public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object extra);

	void onLoginFailed(String message, Object extra);

	void onLogout(Object extra);
}
