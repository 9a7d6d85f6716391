/*
 * Order-count request body; an unset order_type goes out as 0, while null strings such as
 * start_time or end_time are dropped by Gson.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单统计请求
 */
public class CountOrderBuild extends BaseRequest {
	public String access_token;
	public String uid;
	public int order_type;
	public String start_time;
	public String end_time;

	public CountOrderBuild(Context context) {
		super(context);
	}
}
