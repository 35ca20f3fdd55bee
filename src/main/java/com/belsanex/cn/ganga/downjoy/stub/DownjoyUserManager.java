/*
 * Starts Downjoy login and logout and relays login results to the game's listener. The listener
 * lives in a static field, so the last setUserListener call wins for every instance. LoginCallback
 * and LogoutTask read that field through getUserListener. The three listener methods here forward
 * only when a listener is set, and login with a null SDK instance only logs.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.app.Activity;
import android.util.Log;

import com.downjoy.Downjoy;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class DownjoyUserManager implements IUserManager, SFOnlineLoginListener {

	private static SFOnlineLoginListener userListener;

	@Override
	public final void login(Activity activity, Object extra) {
        Downjoy downjoy = Downjoy.getInstance();
        if (downjoy != null) {
        	// setUserListener must run before login, because LoginCallback calls the static
        	// listener directly, without a null check.
        	downjoy.openLoginDialog(activity, new LoginCallback(this, activity, extra));
        } else {
			Log.e("sfwarning", "instance is null");
        }
	}

	@Override
	public final void logout(Activity activity, Object extra) {
        Downjoy downjoy = Downjoy.getInstance();
        if (downjoy != null) {
        	downjoy.logout(activity);
        }
	}

	@Override
	public final void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		userListener = listener;
	}

	@Override
	public final void onLogout(Object extra) {
		if (userListener != null) {
			userListener.onLogout(extra);
		}
	}

	@Override
	public final void onLoginSuccess(SFOnlineUser user, Object extra) {
		if (userListener != null) {
			userListener.onLoginSuccess(user, extra);
		}
	}

	@Override
	public final void onLoginFailed(String message, Object extra) {
		if (userListener != null) {
			userListener.onLoginFailed(message, extra);
		}
	}
	
	public static SFOnlineLoginListener getUserListener() {
		return userListener;
	}
}
