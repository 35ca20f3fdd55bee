/*
 * Forwards activity lifecycle events to the Downjoy SDK singleton. onCreate fetches the singleton,
 * shows the floating icon at initial location 1 and registers a logout listener, and onResume,
 * onPause and onDestroy pass through to resume, pause and destroy. The static downjoy field is
 * shared by all instances and is set to null on destroy. A flag records whether the app's process
 * is still in the foreground: onStop clears it and onResume sets it again.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.downjoy.Downjoy;
import com.belsanex.cn.ganga.base.IActivityStub;

import java.util.Iterator;
import java.util.List;

public final class ActivityStub implements IActivityStub {
	/**
	 * Static, so one value is shared across all stub instances, and onCreate refreshes it.
	 */
	private static Downjoy downjoy = Downjoy.getInstance();
	private boolean inForeground = true;

	@Override
	public final void applicationInit(Activity application) {
	}

	@Override
	public final void onCreate(Activity activity) {
        downjoy = Downjoy.getInstance();
        if (downjoy != null) {
            downjoy.showDownjoyIconAfterLogined(true);             //显示浮标
	        downjoy.setInitLocation(1);
        	
            downjoy.setLogoutListener(new LogoutListener(this));
        }
		// Logged on every onCreate, whether or not the instance was found.
		Log.e("sfwarning", "instance is null oncrete");	
        
        // Posts DelayedInitTask to run 50 ms later on the handler of the calling thread's looper.
        new Handler().postDelayed(new DelayedInitTask(this), 50);	
	}

	@Override
	public final void onRestart(Activity activity) {
	}


	@Override
	public final void onResume(Activity activity) {
        if (downjoy != null) {
        	downjoy.resume(activity);        	
	    }
        if (!inForeground) {
        	inForeground = true;
        }
	}

	@Override
	public final void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
	}

	@Override
	public final void onPause(Activity activity) {
        if (downjoy != null) {
        	downjoy.pause();
		}
	}

	@Override
	public final void onDestroy(Activity activity) {
        if (downjoy != null) {
        	downjoy.destroy();
        	// Setting this to null makes later onResume and onPause skip the SDK until onCreate
        	// fetches it again.
        	downjoy = null;
		}
	}

	@Override
	public final void onStop(Activity activity) {
		boolean processInForeground = false;
    	ActivityManager activityManager = (ActivityManager)activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
 		String packageName = activity.getApplicationContext().getPackageName();
 		// A null process list counts as not in the foreground, so the flag is cleared.
 		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
 		if (appProcesses != null) {
 			Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
 			while (iterator.hasNext()) {
 				ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
 				// The flag drops only when no matching process is in the foreground.
 				if (appProcess.processName.equals(packageName)
 						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
 					processInForeground = true;
 					break;
 				}
			}
		}
 		if (!processInForeground) {
 			inForeground = false;
 		}
	}

	@Override
	public final void applicationDestroy(Activity application) {
	}

	@Override
	public final void onNewIntent(Intent intent) {
	}

}
