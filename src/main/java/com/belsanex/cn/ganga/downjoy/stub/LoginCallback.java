/*
 * Receives the Downjoy login dialog result and reports it to the listener held by
 * DownjoyUserManager. On status 2000 it builds the online user from the login info's umid, user
 * name and token, adding "_V19" to the token when the configured sdkVersion is 19 or above.
 * Statuses 2001 and 2002 both report onLoginFailed with the SDK message, and any other status or
 * null login info reports nothing.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.app.Activity;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.LoginInfo;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.downjoy.config.DownjoyConfig;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginCallback implements CallbackListener {

	private final Activity activity;
	private final Object extra;

	LoginCallback(DownjoyUserManager userManager, Activity activity, Object extra) {
		this.activity = activity;
		this.extra = extra;
	}

	@Override
	public final void callback(int status, Object obj) { 
		// The cast comes before the status check, so obj must be a LoginInfo or null for every
		// status.
		LoginInfo loginInfo = (LoginInfo) obj;
		if(status == 2000 && loginInfo != null){
			String uid = loginInfo.getUmid();
			String uname = loginInfo.getUserName();
			String token = loginInfo.getToken();
			DownjoyConfig config = DownjoyConfig.getInstance();
			// With sdkVersion 19 a token "abc" goes out as "abc_V19"; if the config failed to
			// load, sdkVersion is 0 and the token is unchanged.
			if (config.sdkVersion >= 19) {
				token += "_V19";
			}
			SFOnlineUser user = ISFOnlineUserHoloder.createUser(activity, uid, uname, token);
			DownjoyUserManager.getUserListener().onLoginSuccess(user, extra);
		} else if(status == 2001 && loginInfo != null){
			Log.e("downjoy","Login fail : " + loginInfo.getMsg());
			DownjoyUserManager.getUserListener().onLoginFailed(loginInfo.getMsg(), extra);
		} else if(status == 2002 && loginInfo != null){
			Log.e("downjoy","Login cancel : " + loginInfo.getMsg());
			DownjoyUserManager.getUserListener().onLoginFailed(loginInfo.getMsg(), extra);
		}
	}
}
