package com.dranevo.api.sdk.model.driver.order;

import com.dranevo.api.sdk.model.official.driver.returns.PriceDetail;

/**
 * 改价通知: the new total and actual price in fen.
 */
public class OrderPriceChanged {
	public String order_id;
	public PriceDetail price_detail;
}
