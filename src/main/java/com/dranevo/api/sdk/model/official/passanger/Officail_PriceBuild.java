/*
 * Request fields for a price query, built on BaseRequest with a Context. Miles is an int and
 * start_time a long; is_estimated starts at 1 and bussiness_type at 0.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class Officail_PriceBuild extends BaseRequest {
	public Officail_PriceBuild(Context context) {
		super(context);
	}
	public long start_time; //开始时间
	public String tc_id;
	public int miles; //里程
	public int car_seats; //座位数
	public int owner_type;
	public int car_level;
	public int origin; //订单来源
	public int round_trip;
	public int type; //价格类型
	public int bussiness_type =  0;
	public int client_type;
	public String client_version;
	public int is_estimated = 1;
}
