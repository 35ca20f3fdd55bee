/*
 * Sends both pay and charge through the same flow. Each one stores the context and PayInfo, marks
 * isCharge, and asks the base Charger to create an order with this object as the DoAfter. On
 * success, submitOrder computes the total in yuan, formats it with two decimals, and sends the
 * order id, amount, role id and channel user id to the server as request 452/453. ChargeCallback
 * then opens the payment dialog with the returned sign, and failures reach the pay callback's
 * onFailed with the order id.
 */
package com.belsanex.cn.ganga.downjoy.stub;

import android.content.Context;
import android.util.Log;

import com.downjoy.Downjoy;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.ComReq;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class DownjoyCharger extends Charger implements DoAfter {

	/**
	 * ChargeCallback reads these fields, and they hold only the latest call's values, so
	 * overlapping payments overwrite each other.
	 */
	PayInfo payInfo;
	Context context;

	/**
	 * The code and sub-code of the sign request to the channel server.
	 */
	private static int signRequestCode = 452;
	private static int signSubCode = 453;

	@Override
	public final void pay(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	@Override
	public final void charge(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	@Override
	public final void afterFailed(String orderId, Exception failResult) {
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(orderId);
		}
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		// Pay and charge take the same path from here.
		if (payInfo.isCharge) {
			submitOrder(order);
		} else {
			submitOrder(order);
		}
	}

	private void submitOrder(SFOrder order) {
		SFMoney total = SFMoney.createFromRMBFen(new BigDecimal(
				payInfo.unitPrice)).multiply(
				new BigDecimal(payInfo.defaultCount));
		float amount = total.valueOfRMBYuan().floatValue();
		// The ".00" pattern always gives two decimals but no digit before the point, so 12 formats
		// as "12.00" and 0.5 as ".50". US symbols keep a dot as the separator whatever the device
		// locale.
		DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
		String formattedAmount = decimalFormat.format(amount);
		Log.e("sfwarning", formattedAmount);
		Downjoy downjoy = Downjoy.getInstance();
		// If the SDK instance is null, nothing is sent and no callback fires.
		if (downjoy != null) {
			GameInfo gameInfo = GameInfo.getInstance();
			String cporderid = order.orderId;
			String roleId = gameInfo.roleId;
			String uid = ISFOnlineUserHoloder.getOnlineUser().getChannelUserId();
			Log.e("sfwarning", cporderid);
			Log.e("sfwarning", formattedAmount);
			Log.e("sfwarning", roleId + "");
			Log.e("sfwarning", uid + "");
			ComReq comReq = new ComReq();
			IPW ipw = new IPW();
			// The payload is the order id twice, then the amount, role id and channel user id,
			// each written with writeUTF8WithLength and width 2.
			ipw.writeUTF8WithLength(cporderid, 2);
			ipw.writeUTF8WithLength(cporderid, 2);
			ipw.writeUTF8WithLength(formattedAmount, 2);
			ipw.writeUTF8WithLength(roleId, 2);
			ipw.writeUTF8WithLength(uid, 2);
			comReq.request(context, ipw, signRequestCode, signSubCode,
					new ChargeCallback(this, cporderid, formattedAmount, gameInfo));
		}
	}
}
