/*
 * Vehicle record; level, vtype, otype and seat_num are ints, 0 when absent.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 车辆信息
 */
public class Vehicle {
	public int level;
	public int vtype;
	public int otype;
	public int seat_num;
	public String tc_id;
}
