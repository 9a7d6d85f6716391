/*
 * Latitude/longitude pair written as {"lat":...,"lng":...}; both are primitives, so unset values
 * go out as 0.0.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import java.io.Serializable;

/**
 * 经纬度
 */
public class GpsInfo implements Serializable {
	public double lat;
	public double lng;

	public GpsInfo() {
	}

	public GpsInfo(Context context) {
	}
}
