/*
 * Runnable that starts a charge through the charger the registry returns for the context. It logs
 * a message before the call and logs it again with the exception if the charger lookup or charge
 * throws an Exception.
 */
package com.belsanex.cn.ganga.task;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.data.LogMessages;

final class ChargeTask implements Runnable {

    private AdapterRegistry sdk;
    private final PayInfo payInfo;
    private final Context context;

    ChargeTask(AdapterRegistry sdk, Context context, PayInfo payInfo) {
        this.sdk = sdk;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
		Log.w(sdk.tag, IUtils.bytesToString(LogMessages.chargeMessage));
    	try {
    		sdk.charger(context).charge(context, payInfo);
    	} catch (Exception e) {
            Log.w(sdk.tag, IUtils.bytesToString(LogMessages.chargeMessage) + " e = " + e);
    	}
    }
}
