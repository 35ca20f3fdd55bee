/*
 * Turns Downjoy exit dialog statuses into delayed listener calls on the exiter's main-thread
 * handler. Status 2000 schedules ExitSuccessTask and 2002 schedules ExitFailureTask, each one
 * second later. Any other status is ignored, so the listener hears nothing.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import com.downjoy.CallbackListener;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitCallback implements CallbackListener {

	private DownjoyExiter exiter;
	private final SFOnlineExitListener exitListener;

	ExitCallback(DownjoyExiter exiter,
			SFOnlineExitListener listener) {
		this.exiter = exiter;
		exitListener = listener;
	}

	@Override
	public final void callback(int status, Object obj) {
		if (2000 == status) {
			// ensureHandler checks for null itself, so this outer check only skips the call.
			if (this.exiter.handler == null)
				this.exiter.ensureHandler();
			this.exiter.handler.postDelayed(
					new ExitSuccessTask(this, exitListener), 1000);
		} else if (2002 == status) {
			if (this.exiter.handler == null)
				this.exiter.ensureHandler();
			this.exiter.handler.postDelayed(
					new ExitFailureTask(this, exitListener), 1000);
		}
	}
}
