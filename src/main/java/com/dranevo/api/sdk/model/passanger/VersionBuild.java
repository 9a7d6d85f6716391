/*
 * Version-check body; platform is an int sent as 0 when unset, while a null version or channel is
 * dropped.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 版本检查请求
 */
public class VersionBuild extends BaseRequest {
	public String version;
	public int platform;
	public String channel;

	public VersionBuild(Context context) {
		super(context);
	}
}
