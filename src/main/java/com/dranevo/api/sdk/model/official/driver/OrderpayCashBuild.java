/*
 * Cash-payment body naming the order and passenger; a null id is omitted from the JSON.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 现金支付请求
 */
public class OrderpayCashBuild extends BaseRequest {
	public String order_id;
	public String passenger_id;

	public OrderpayCashBuild(Context context) {
		super(context);
	}
}
