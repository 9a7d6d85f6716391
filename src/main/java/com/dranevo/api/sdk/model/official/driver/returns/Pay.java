/*
 * Payment notice; price arrives as a string, so it needs parsing before any arithmetic.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 收款通知: price in fen.
 */
public class Pay {
	public String appoint_time;
	public String order_id;
	public String passenger_phone;
	public String price;
	public String gateway;
}
