/*
 * Handler bound to a given looper; DownjoyExiter uses it only for postDelayed, and it handles no
 * messages itself.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {

	MainThreadHandler(DownjoyExiter exiter, Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		
	}
}
