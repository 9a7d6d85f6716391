/*
 * Group-info request body holding only tc_id; with tc_id null, the JSON sent is {}.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 集团信息请求
 */
public class TcInfoBuild extends BaseRequest {
	public String tc_id;

	public TcInfoBuild(Context context) {
		super(context);
	}
}
