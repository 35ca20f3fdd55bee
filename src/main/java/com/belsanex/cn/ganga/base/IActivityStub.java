/*
 * Declares the lifecycle calls forwarded to the channel adapter; SFOnlineHelper passes onCreate,
 * onPause, onResume, onRestart and onStop through, and does not call the others.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The channel adapter's side of the game activity's lifecycle.
 */
public interface IActivityStub {
	void applicationInit(Activity application);

	void onCreate(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onPause(Activity activity);

	void onDestroy(Activity activity);

	void onStop(Activity activity);

	void applicationDestroy(Activity application);

	/**
	 * The only call here that takes no activity.
	 */
	void onNewIntent(Intent intent);
}
