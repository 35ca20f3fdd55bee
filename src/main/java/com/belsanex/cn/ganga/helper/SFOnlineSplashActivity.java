/*
 * Base splash screen: onCreate fills the window with a plain View in the subclass's color, then
 * calls onSplashStop SPLASH_TIME milliseconds later.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Shows a window filled with getBackgroundColor() and calls onSplashStop() after SPLASH_TIME ms.
 */
public abstract class SFOnlineSplashActivity extends Activity {
	public static final long SPLASH_TIME = 2000;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		// The Handler binds to the looper of the thread running onCreate, which is the main
		// thread, so onSplashStop runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_TIME);
	}
}
