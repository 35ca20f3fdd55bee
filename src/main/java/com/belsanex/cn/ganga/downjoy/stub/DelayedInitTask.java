/*
 * Runnable that ActivityStub.onCreate posts with a 50 ms delay; run has no body and the
 * constructor keeps nothing.
 */
package com.belsanex.cn.ganga.downjoy.stub;

final class DelayedInitTask implements Runnable {

	DelayedInitTask(ActivityStub activityStub) {}

	@Override
	public final void run() {
	}
}
