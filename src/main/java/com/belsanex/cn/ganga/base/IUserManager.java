/*
 * Contract for channel sign-in and sign-out, with setUserListener taking the SFOnlineLoginListener
 * that the game passes to SFOnlineHelper.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

public interface IUserManager {
	void login(Activity activity, Object extra);

	void logout(Activity activity, Object extra);

	void setUserListener(Activity activity, SFOnlineLoginListener listener);
}
