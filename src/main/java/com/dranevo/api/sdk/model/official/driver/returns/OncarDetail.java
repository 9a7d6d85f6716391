/*
 * Pairs a start time string with a GPS location; holds no logic.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import com.dranevo.api.sdk.model.driver.GpsInfo;

public class OncarDetail {
	public String start_time;
	public GpsInfo location;
}
