package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * What the game wants to buy; unitPrice is in fen.
 */
public class PayInfo {
	public String itemName;
	public int unitPrice;
	/**
	 * Charger.createOrder sends this as decimal text after itemName and unitPrice.
	 */
	public int defaultCount;
	public boolean isCharge;
	public SFOnlinePayResultListener payCallback;
}
