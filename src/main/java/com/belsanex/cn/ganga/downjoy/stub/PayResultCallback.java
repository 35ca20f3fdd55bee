package com.belsanex.cn.ganga.downjoy.stub;

import com.downjoy.CallbackListener;

/**
 * Reports the payment dialog's result to the game: 2000 is paid, any other status failed.
 */
final class PayResultCallback implements CallbackListener {

	private final DownjoyCharger charger;

	PayResultCallback(DownjoyCharger charger) {
		this.charger = charger;
	}

	@Override
	public final void callback(int status, Object obj) {
		if (status == 2000) {
			// The charger's payInfo must carry a callback by the time the dialog reports. obj
			// becomes text, or "null" if it is null.
			charger.payInfo.payCallback.onSuccess(String.valueOf(obj));
		} else {
			charger.payInfo.payCallback.onFailed(String.valueOf(obj));
		}
	}
}
