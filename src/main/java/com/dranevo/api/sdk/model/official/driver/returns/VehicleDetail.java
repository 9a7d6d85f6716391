/*
 * Vehicle attributes parsed by OfficialOrder1 from its vehicle_detail JSON.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

public class VehicleDetail {
	public String purpose;
	public int owner_type;
	public int vlevel;
	public int bussiness_type;
	public int seat_num;
	public int vtype;
}
