/*
 * Vehicle lookup body keyed by tc_id and vehicle_id; either one left null is omitted.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 车辆信息请求
 */
public class VehicleInfoBuild extends BaseRequest {
	public String tc_id;
	public String vehicle_id;

	public VehicleInfoBuild(Context context) {
		super(context);
	}
}
