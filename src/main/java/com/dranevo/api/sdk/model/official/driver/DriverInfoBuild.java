/*
 * Driver-info request body keyed by driver_id and tc_id; a null one is simply omitted.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 司机信息请求
 */
public class DriverInfoBuild extends BaseRequest {
	public String driver_id;
	public String tc_id;

	public DriverInfoBuild(Context context) {
		super(context);
	}
}
