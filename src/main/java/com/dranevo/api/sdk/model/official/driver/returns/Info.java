/*
 * DriverInfoNet's return model, wrapping the driver record under the info key.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 司机信息结果
 */
public class Info {
	public DriverInfo info;
}
