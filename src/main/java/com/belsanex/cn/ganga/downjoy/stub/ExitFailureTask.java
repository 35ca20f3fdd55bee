/*
 * Reports onSDKExit(false) to the exit listener when run and skips a null listener; ExitCallback
 * schedules it for status 2002, and the callback argument is not kept.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitFailureTask implements Runnable {

	private final SFOnlineExitListener listener;

	ExitFailureTask(ExitCallback exitCallback,
			SFOnlineExitListener exitListener) {
		listener = exitListener;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onSDKExit(false);
		}
	}
}
