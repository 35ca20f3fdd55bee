/*
 * Shows the SDK splash screen on a white background and, once the SDK reports that the splash has
 * stopped, hands control to MainActivity.
 */
package fennenex.com.splashsdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity {
	// 启动页背景色：白色
	public int getBackgroundColor() {
		Log.e("MySplashActivity", "FTB getBackgroundColor");
		return Color.WHITE;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("MySplashActivity", "FTB onCreate");
	}

	// 焦点SDK启动页结束后回调，在这里完成跳转到游戏的Activity
	public void onSplashStop() {
		Log.e("MySplashActivity", "FTB onSplashStop");
		Intent intent = new Intent(MySplashActivity.this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing Back in the game does not
		// return here.
		finish();
	}
}
