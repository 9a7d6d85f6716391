/*
 * Boarding request body of token, uid, line, passenger and order ids; Gson omits whichever of them
 * is null.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 上车请求
 */
public class OnCarBuild extends BaseRequest {
	public String access_token;
	public String uid;
	public String line_id;
	public String passenger_id;
	public String order_id;

	public OnCarBuild(Context context) {
		super(context);
	}
}
