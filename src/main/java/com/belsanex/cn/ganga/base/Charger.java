package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * A channel's charger: orders come from the channel server before the channel's payment starts.
 */
public abstract class Charger implements ICharger {
	/**
	 * With orderSubCode, this forms the request path {server}/450/451 that ComReq posts to.
	 */
	private static final int orderRequestCode = 450;
	private static final int orderSubCode = 451;

	/**
	 * Asks the channel server for an order; the reply is a state byte (0 = issued) and the order
	 * id.
	 */
	public void createOrder(Context context, PayInfo payInfo, final DoAfter doAfter, Object extra) {
		// The request body is three UTF-8 strings, each with a two-byte length: item name, unit
		// price in fen, and count.
		IPW ipw = new IPW();
		ipw.writeUTF8WithLength(payInfo.itemName, 2);
		ipw.writeUTF8WithLength(String.valueOf(payInfo.unitPrice), 2);
		ipw.writeUTF8WithLength(String.valueOf(payInfo.defaultCount), 2);
		new ComReq().request(context, ipw, orderRequestCode, orderSubCode, new IHttpListener() {
			@Override
			public void response(boolean success, IPR r, String message) {
				// A failed request has an empty reply, so success is tested first and readU8 never
				// runs on it.
				if (success && r.readU8() == 0) {
					doAfter.afterSuccess(new SFOrder(r.readUTF8AsStringWithLength(2)));
				} else {
					doAfter.afterFailed(null, new Exception(message));
				}
			}
		});
	}
}
