/*
 * Order-list page request; the int fields limit, flag, index and pos are sent as 0 when not set,
 * and null time bounds are left out of the JSON.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单列表请求: flag 1 current orders, 2 history between order_time_start and order_time_end.
 */
public class OrderListBuild extends BaseRequest {
	public String driver_id;
	public int limit;
	public int flag;
	public int index;
	public int pos;
	public String order_time_start;
	public String order_time_end;

	public OrderListBuild(Context context) {
		super(context);
	}
}
