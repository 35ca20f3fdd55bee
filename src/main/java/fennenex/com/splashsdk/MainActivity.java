/*
 * Runs the Unity player activity and forwards its lifecycle callbacks to SFOnlineHelper, logging
 * each one. Create, restart, stop and destroy reach the helper at once. Resume is delivered one
 * second later through the shared static handler, tagged with this instance as the token. Pause
 * cancels any such pending delivery before reporting the pause.
 */
package fennenex.com.splashsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.unity3d.player.UnityPlayerActivity;

@SuppressWarnings("deprecation")
public class MainActivity extends UnityPlayerActivity {
	/**
	 * One static handler on the main thread is shared by every instance; each instance removes its
	 * delayed callback when it pauses.
	 */
	public static Handler hd = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("MainActivity", "FTB onCreate");
		super.onCreate(savedInstanceState);
		SFOnlineHelper.onCreate(this);
	}

	@Override
	protected void onDestroy() {
		Log.e("MainActivity", "FTB onDestroy");
		super.onDestroy();
		SFOnlineHelper.onDestroy(this);
	}

	@Override
	protected void onPause() {
		Log.e("MainActivity", "FTB onPause");
		super.onPause();
		// Removal matches by token, so only this instance's posts are dropped. For example, resume
		// at uptime T schedules the notice for T+1000; a pause at T+400 cancels it, so the SDK
		// never sees that resume.
		hd.removeCallbacksAndMessages(this);
		SFOnlineHelper.onPause(this);
	}

	@Override
	protected void onRestart() {
		Log.e("MainActivity", "FTB onRestart");
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}

	@Override
	protected void onResume() {
		Log.e("MainActivity", "FTB onResume");
		super.onResume();
		// 延迟1秒后通知SDK onResume
		hd.postAtTime(new Runnable() {
			@Override
			public void run() {
				SFOnlineHelper.onResume(MainActivity.this);
			}
		}, this, SystemClock.uptimeMillis() + 1000L);
	}

	@Override
	protected void onStop() {
		Log.e("MainActivity", "FTB onStop");
		super.onStop();
		SFOnlineHelper.onStop(this);
	}

}
