/*
 * Body of the service-config request; Gson writes only version, because the inherited Context
 * field is transient.
 */
package com.dranevo.api.sdk.model.comm;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 服务配置请求
 */
public class SvconfigBuild extends BaseRequest {
	public int version;

	public SvconfigBuild(Context context) {
		super(context);
	}
}
