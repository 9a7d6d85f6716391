/*
 * Start and end addresses; it is Serializable, as are Address and GpsInfo.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import java.io.Serializable;

/**
 * 订单起终点
 */
public class OrderDetail implements Serializable {
	public Address start;
	public Address end;
}
