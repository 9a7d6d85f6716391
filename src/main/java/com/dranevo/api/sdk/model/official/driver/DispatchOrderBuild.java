/*
 * Dispatch-detail request body of token, uid, passenger and order ids; null fields are dropped
 * from the JSON.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 派单详情请求
 */
public class DispatchOrderBuild extends BaseRequest {
	public String access_token;
	public String uid;
	public String passenger_id;
	public String order_id;

	public DispatchOrderBuild(Context context) {
		super(context);
	}
}
