/*
 * GPS upload body; command and type sit beside a nested Position, whose inherited Context is also
 * transient and so left out of the JSON.
 */
package com.dranevo.api.sdk.model.comm.gps;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 司机位置上报
 */
public class UpDriverGpsBuild extends BaseRequest {
	public int command;
	public int type;
	public Position position;

	public UpDriverGpsBuild(Context context) {
		super(context);
	}
}
