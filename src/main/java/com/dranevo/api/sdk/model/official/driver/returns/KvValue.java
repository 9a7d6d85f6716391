/*
 * Plain data holder for trip progress: distance starting at 0, waiting minutes, a GpsInfo location
 * and times kept as strings.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import com.dranevo.api.sdk.model.driver.GpsInfo;

public class KvValue {
	public double miles=0;
	public double wait_minutes;
	public GpsInfo location;
	public String location_time;
	public String arrive_time;
	public String start_time;
}
