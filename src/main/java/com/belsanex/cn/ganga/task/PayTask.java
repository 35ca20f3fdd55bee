/*
 * Runnable that starts a pay through the charger the registry returns for the context. It logs a
 * message before the call and logs it again with the exception if the charger lookup or pay throws
 * an Exception.
 */
package com.belsanex.cn.ganga.task;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.data.LogMessages;

final class PayTask implements Runnable {

    private AdapterRegistry sdk;
    private final PayInfo payInfo;
    private final Context context;

    PayTask(AdapterRegistry sdk, Context context, PayInfo payInfo) {
        this.sdk = sdk;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
		Log.w(sdk.tag, IUtils.bytesToString(LogMessages.payMessage));
    	try {
    		sdk.charger(context).pay(context, payInfo);
    	} catch (Exception e) {
            Log.w(sdk.tag, IUtils.bytesToString(LogMessages.payMessage) + " e = " + e);
    	}
    }
}
