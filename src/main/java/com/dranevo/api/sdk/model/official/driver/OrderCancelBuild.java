/*
 * Cancel or reassign body; cancel_reason is free text, and reason_type is an int that goes out as
 * 0 when unset.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 取消(改派)请求
 */
public class OrderCancelBuild extends BaseRequest {
	public String order_id;
	public String passenger_id;
	public String cancel_reason;
	public int reason_type;

	public OrderCancelBuild(Context context) {
		super(context);
	}
}
