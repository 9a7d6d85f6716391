/*
 * Rating request body holding only driver_id; with driver_id null, the JSON sent is {}.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 司机评分请求
 */
public class DevaluateStarBuild extends BaseRequest {
	public String driver_id;

	public DevaluateStarBuild(Context context) {
		super(context);
	}
}
