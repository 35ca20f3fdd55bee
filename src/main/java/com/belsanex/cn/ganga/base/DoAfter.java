package com.belsanex.cn.ganga.base;

/**
 * What a charger does once the channel server has answered the order request.
 */
public interface DoAfter {
	void afterSuccess(SFOrder order);

	/**
	 * orderId may be null; Charger passes null when no order was issued.
	 */
	void afterFailed(String orderId, Exception failResult);
}
