/*
 * Alight request body of ids, location_city and a GpsInfo written as an inner lat/lng object; null
 * fields are left out of the JSON.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 下车请求
 */
public class OffCarBuild extends BaseRequest {
	public String uid;
	public String access_token;
	public String line_id;
	public String passenger_id;
	public String order_id;
	public GpsInfo location;
	public String location_city;

	public OffCarBuild(Context context) {
		super(context);
	}
}
