/*
 * Holds the order id that Charger.createOrder reads from the channel server's reply.
 */
package com.belsanex.cn.ganga.base;

public class SFOrder {
	public String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
