/*
 * Driver record, read from the info object of a DriverInfoNet answer.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 司机信息
 */
public class DriverInfo {
	public String tc_id;
	public String vehicle_id;
	public String name;
}
