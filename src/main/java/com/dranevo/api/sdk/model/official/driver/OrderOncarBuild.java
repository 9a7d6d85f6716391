/*
 * Boarding body; oncar_detail is an OncarDetail written as an inner object, and it is dropped when
 * null.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.official.driver.returns.OncarDetail;

/**
 * 上车请求
 */
public class OrderOncarBuild extends BaseRequest {
	public String passenger_id;
	public String order_id;
	public OncarDetail oncar_detail;

	public OrderOncarBuild(Context context) {
		super(context);
	}
}
