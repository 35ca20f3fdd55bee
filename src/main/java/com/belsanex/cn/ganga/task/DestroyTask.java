/*
 * Runnable that forwards onDestroy to the registry's activity stub, logs, and then lets the
 * registry drop the activity through onActivityDestroyed. If the stub throws, onActivityDestroyed
 * is skipped and the exception is logged instead.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.data.LogMessages;

final class DestroyTask implements Runnable {

    private AdapterRegistry sdk;
    private final Activity activity;
    
    DestroyTask(AdapterRegistry sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
        	sdk.activityStub(activity).onDestroy(activity);
        	Log.w(sdk.tag, IUtils.bytesToString(LogMessages.destroyMessage));
            sdk.onActivityDestroyed(activity);
        } catch (Exception e) {
            Log.w(sdk.tag, IUtils.bytesToString(LogMessages.destroyMessage) + " e=" + e);
        }
    }
}
