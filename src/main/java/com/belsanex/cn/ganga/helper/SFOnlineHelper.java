/*
 * Static facade the game calls; each method fetches the AdapterRegistry singleton and either calls
 * an adapter part at once or hands the work to the registry. Lifecycle, login, logout and setData
 * calls run on the caller's thread. onDestroy, pay, charge and exit are posted to the main thread
 * and return before they run. Calls that go through activityStub(activity) also record that
 * activity in the registry, and that record decides which destroyed activity releases the adapter.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.task.AdapterRegistry;

/**
 * The game's entry to the channel SDK.
 */
public final class SFOnlineHelper {

	private static AdapterRegistry sdk() {
		return AdapterRegistry.getInstance();
	}

	public static void onCreate(Activity activity) {
		sdk().activityStub(activity).onCreate(activity);
	}

	public static void onPause(Activity activity) {
		sdk().activityStub(activity).onPause(activity);
	}

	public static void onResume(Activity activity) {
		sdk().activityStub(activity).onResume(activity);
	}

	public static void onRestart(Activity activity) {
		sdk().activityStub(activity).onRestart(activity);
	}

	public static void onStop(Activity activity) {
		sdk().activityStub(activity).onStop(activity);
	}

	/**
	 * Does not reach the stub directly; the registry posts a destroy task, and its
	 * onActivityDestroyed drops the adapter only for the activity last recorded by activityStub.
	 */
	public static void onDestroy(Activity activity) {
		sdk().destroy(activity);
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		sdk().userManager(activity).setUserListener(activity, listener);
	}

	public static void login(Activity activity, Object extra) {
		sdk().userManager(activity).login(activity, extra);
	}

	public static void logout(Activity activity, Object extra) {
		sdk().userManager(activity).logout(activity, extra);
	}

	public static void pay(Context context, PayInfo payInfo) {
		sdk().pay(context, payInfo);
	}

	public static void charge(Context context, PayInfo payInfo) {
		sdk().charge(context, payInfo);
	}

	/**
	 * Returns at once; the exit prompt runs later from the main thread's queue.
	 */
	public static void exit(Activity activity, SFOnlineExitListener listener) {
		sdk().exit(activity, listener);
	}

	public static void setData(Context context, String key, Object value) {
		sdk().extend(context).setData(context, key, value);
	}
}
