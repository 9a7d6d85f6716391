/*
 * Nested in OrderArriveBuild as arrive_detail; arrive_time is a plain string.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 到达详情
 */
public class ArriveDetail {
	public String arrive_time;
	public GpsInfo location;
}
