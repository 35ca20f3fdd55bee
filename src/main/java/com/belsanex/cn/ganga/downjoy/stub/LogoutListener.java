package com.belsanex.cn.ganga.downjoy.stub;

import android.os.Handler;
import android.os.Looper;

import com.downjoy.CallbackListener;

/**
 * Given to Downjoy.setLogoutListener; a logout reported by the SDK reaches the game's listener on
 * the main thread.
 */
final class LogoutListener implements CallbackListener {

	/**
	 * The stub argument is not kept.
	 */
	LogoutListener(ActivityStub activityStub) {}

	@Override
	public final void callback(int status, Object obj) {
		// status and obj are not used; every callback posts one LogoutTask to the main looper.
		new Handler(Looper.getMainLooper()).post(new LogoutTask(this));
	}
}
