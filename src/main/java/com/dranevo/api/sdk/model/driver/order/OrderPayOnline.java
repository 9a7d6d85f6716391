/*
 * Online-payment notice that only names the order it concerns, by order_id.
 */
package com.dranevo.api.sdk.model.driver.order;

/**
 * 线上支付通知
 */
public class OrderPayOnline {
	public String order_id;
}
