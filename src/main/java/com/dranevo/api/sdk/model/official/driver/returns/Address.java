/*
 * Start or end point with its contact. It is Serializable, as is the GpsInfo it holds, so Java
 * serialisation of an OrderDetail covers it too; getLocation just returns the field.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import com.dranevo.api.sdk.model.driver.GpsInfo;

import java.io.Serializable;

/**
 * 地址与联系人: sex "0" female, "1" male, "-1" unknown.
 */
public class Address implements Serializable {
	public String address;
	public String name;
	public String phone;
	public String sex;
	public GpsInfo location;

	public GpsInfo getLocation() {
		return location;
	}
}
