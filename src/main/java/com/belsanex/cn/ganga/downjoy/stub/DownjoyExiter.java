/*
 * Opens the Downjoy exit dialog and hands the outcome to ExitCallback. ExitCallback delivers the
 * result to the listener through a main-looper handler that ensureHandler creates on first need.
 * When the SDK instance is null, the listener is never called.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.downjoy.Downjoy;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class DownjoyExiter implements IExiter {

	Handler handler = null;

	@Override
	public final void exit(Activity activity, SFOnlineExitListener listener) {
        Downjoy downjoy = Downjoy.getInstance();
        if (downjoy != null) {
        	downjoy.openExitDialog(activity, new ExitCallback(this, listener));
        }
	}

	/**
	 * Binding to the main looper makes the delayed exit tasks run on the UI thread, whatever
	 * thread the callback arrives on.
	 */
	final void ensureHandler() {
		if (this.handler == null) {
			this.handler = new MainThreadHandler(this, Looper.getMainLooper());
		}
	}
}
