/*
 * Group lookup request body holding only driver_id; with it null, the JSON sent is {}.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 司机集团请求
 */
public class DriverTcenterBuild extends BaseRequest {
	public String driver_id;

	public DriverTcenterBuild(Context context) {
		super(context);
	}
}
