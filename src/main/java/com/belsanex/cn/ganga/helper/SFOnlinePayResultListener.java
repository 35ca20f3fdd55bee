/*
 * Receives a payment's outcome as text; PayResultCallback calls onSuccess for status 2000 and
 * onFailed for any other status.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String result);

	void onFailed(String result);
}
