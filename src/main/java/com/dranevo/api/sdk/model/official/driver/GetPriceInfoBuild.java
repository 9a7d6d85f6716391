/*
 * Fare-estimate request body; every numeric field is a primitive, so any not set goes out as 0
 * instead of being omitted, while the null strings among tc_id, client_version and order_id are
 * dropped.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 估价请求: start_time in epoch ms, miles in metres, wait_minutes in minutes.
 */
public class GetPriceInfoBuild extends BaseRequest {
	public int car_level;
	public int type;
	public int owner_type;
	public int car_seats;
	public String tc_id;
	public int round_trip;
	public int bussiness_type;
	public int is_estimated;
	public int client_type;
	public String client_version;
	public int origin;
	public long start_time;
	public long miles;
	public String order_id;
	public long wait_minutes;

	public GetPriceInfoBuild(Context context) {
		super(context);
	}
}
