/*
 * Runnable that tells the registered user listener the user logged out, passing "logout success",
 * and does nothing if no listener is set.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.util.Log;

final class LogoutTask implements Runnable {

	LogoutTask(LogoutListener logoutListener) {}
	
	@Override
	public final void run() {
		if (DownjoyUserManager.getUserListener() != null) {
			Log.e("downjoy", "logout success!");
			DownjoyUserManager.getUserListener().onLogout("logout success");
		}
	}
}
