/*
 * Trip-mode body; round_trip is an int, so it goes out as 0 when the caller never sets it.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 单程/往返请求
 */
public class OrderSettripBuild extends BaseRequest {
	public String order_id;
	public String passenger_id;
	public int round_trip;

	public OrderSettripBuild(Context context) {
		super(context);
	}
}
