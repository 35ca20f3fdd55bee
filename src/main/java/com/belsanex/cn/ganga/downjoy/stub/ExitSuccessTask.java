/*
 * Reports onSDKExit(true) to the exit listener when run and skips a null listener; ExitCallback
 * schedules it for status 2000, and the callback argument is not kept.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitSuccessTask implements Runnable {

	private final SFOnlineExitListener listener;
	
	ExitSuccessTask(ExitCallback exitCallback,
			SFOnlineExitListener exitListener) {
		listener = exitListener;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onSDKExit(true);
		}
	}
}
