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

	PayInfo payInfo;
	Context context;

	/**
	 * Both request codes are passed to ComReq for the sign request.
	 */
	private static int signRequestCode = 452;
	private static int orderRequestCode = 453;

	@Override
	public final void pay(Context mContext, PayInfo payInfo) {
		this.context = mContext;
		// isCharge is set on the caller's PayInfo before it is stored, so later callbacks read the
		// mode from it.
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		createOrder(mContext, payInfo, this, null);
	}

	@Override
	public final void charge(Context mContext, PayInfo payInfo) {
		this.context = mContext;
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		createOrder(mContext, payInfo, this, null);
	}

	@Override
	public final void afterFailed(String orderId, Exception failResult) {
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(orderId);
		}
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		// Both branches submit the order the same way.
		if (payInfo.isCharge) {
			submitOrder(order);
		} else {
			submitOrder(order);
		}
	}

	private void submitOrder(SFOrder order) {
		// unitPrice is in fen times defaultCount, then turned into yuan: 150 fen × 2 = 3.00 yuan,
		// formatted as "3.00".
		SFMoney quantity = SFMoney.createFromRMBFen(new BigDecimal(
				payInfo.unitPrice)).multiply(
				new BigDecimal(payInfo.defaultCount));
		float amount = quantity.valueOfRMBYuan().floatValue();
		// The ".00" pattern drops the leading zero below one yuan: 0.5 becomes ".50".
		DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
		String count = decimalFormat.format(amount);
		Log.e("sfwarning", count);
		Downjoy downjoy = Downjoy.getInstance();
		if (downjoy != null) {
			GameInfo gameInfo = GameInfo.getInstance();
			String cporderid = order.orderId;
			String roleId = gameInfo.roleId;
			String uid = ISFOnlineUserHoloder.getOnlineUser().getChannelUserId();
			Log.e("sfwarning", cporderid);
			Log.e("sfwarning", count);
			Log.e("sfwarning", roleId + "");
			Log.e("sfwarning", uid + "");
			ComReq comReq = new ComReq();
			IPW ipw = new IPW();
			// The order id is written twice; the field order must match what the sign request
			// expects.
			ipw.writeUTF8WithLength(cporderid, 2);
			ipw.writeUTF8WithLength(cporderid, 2);
			ipw.writeUTF8WithLength(count, 2);
			ipw.writeUTF8WithLength(roleId, 2);
			ipw.writeUTF8WithLength(uid, 2);
			comReq.request(context, ipw, signRequestCode, orderRequestCode,
					new ChargeCallback(this, cporderid, count, gameInfo));
		}
	}
}
