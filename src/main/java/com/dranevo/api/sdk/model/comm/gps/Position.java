/*
 * Location report body; location is a GpsInfo, so it serialises as an inner lat/lng object beside
 * line_id and uid.
 */
package com.dranevo.api.sdk.model.comm.gps;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 上报的位置
 */
public class Position extends BaseRequest {
	public String line_id;
	public String uid;
	public GpsInfo location;

	public Position(Context context) {
		super(context);
	}
}
