/*
 * Order-confirm body naming the order and passenger; either one left null is omitted from the
 * JSON.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 确认订单请求
 */
public class OrderCheckBuild extends BaseRequest {
	public String order_id;
	public String passenger_id;

	public OrderCheckBuild(Context context) {
		super(context);
	}
}
