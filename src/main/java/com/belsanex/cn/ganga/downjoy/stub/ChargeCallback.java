/*
 * Handles the server reply to DownjoyCharger's sign request. On a successful reply with state byte
 * 0, it reads a length-prefixed sign string and opens the Downjoy payment dialog for the stored
 * amount and order, using the role and zone from GameInfo. A nonzero state reports "failed" to the
 * pay callback, and a failed request goes to the charger's afterFailed with the order id.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.app.Activity;
import android.util.Log;

import com.downjoy.Downjoy;
import com.belsanex.cn.ganga.base.IHttpListener;
import com.belsanex.cn.ganga.base.IPR;

final class ChargeCallback implements IHttpListener {

	private final GameInfo gameInfo;
	private final String amount;
	private final String orderId;
	private DownjoyCharger charger;

	ChargeCallback(DownjoyCharger charger, String orderId, String amount,
			GameInfo gameInfo) {
		this.charger = charger;
		this.orderId = orderId;
		this.amount = amount;
		this.gameInfo = gameInfo;
	}

	@Override
	public final void response(boolean success, IPR r, String message) {
		if (success) {
			int state = r.readU8();
			Log.e("sfwarning", "getgameSign state=" + state);
			if (state == 0) {
				String sign = r.readUTF8AsStringWithLength(2);
				Log.e("sfwarning", "sign:" + sign);
				Downjoy downjoy = Downjoy.getInstance();
				// charger.context must be an Activity or the cast throws. The amount string, such
				// as "12.00", is parsed back to a float. The item name fills both name slots and
				// the order id fills both order slots.
				downjoy.openPaymentDialog(((Activity) charger.context),
						Float.valueOf(amount), charger.payInfo.itemName,
						charger.payInfo.itemName, orderId, orderId,
						gameInfo.zoneId, gameInfo.zoneName, gameInfo.roleId,
						gameInfo.roleName, sign, new PayResultCallback(charger));
			} else {
				Log.e("sfwarning", "sign获取失败");
				charger.payInfo.payCallback.onFailed("failed");
			}
		} else {
			charger.afterFailed(orderId, null);
		}
	}
}
