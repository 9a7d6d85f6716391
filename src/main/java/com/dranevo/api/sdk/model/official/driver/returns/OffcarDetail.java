package com.dranevo.api.sdk.model.official.driver.returns;

import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 下车详情: miles in metres.
 */
public class OffcarDetail {
	public GpsInfo location;
	public long miles;
}
