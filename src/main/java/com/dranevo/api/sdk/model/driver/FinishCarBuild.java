/*
 * Finish-order body carrying token, uid, passenger and order ids; any of them left null is omitted
 * from the JSON.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 结束订单请求
 */
public class FinishCarBuild extends BaseRequest {
	public String access_token;
	public String uid;
	public String passenger_id;
	public String order_id;

	public FinishCarBuild(Context context) {
		super(context);
	}
}
