/*
 * Runnable that asks the registry's exiter to run the exit flow with the given listener and then
 * logs. The exit result arrives later through the listener, not from this call, and a thrown
 * Exception is only logged with the same message.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.data.LogMessages;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitTask implements Runnable {

    private AdapterRegistry sdk;
    private final Activity activity;
    private final SFOnlineExitListener exitListener;

    ExitTask(AdapterRegistry sdk, Activity activity, SFOnlineExitListener exitListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.exitListener = exitListener;
    }

    @Override
    public final void run() {
        try {
        	sdk.exiter(activity).exit(activity, exitListener);
        	Log.w(sdk.tag, IUtils.bytesToString(LogMessages.exitMessage));
        } catch (Exception e) {
            Log.w(sdk.tag, IUtils.bytesToString(LogMessages.exitMessage) + " e=" + e);
        }
    }
}
