/*
 * End point of a listed order, given only as address text.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 终点
 */
public class End {
	public String address;
}
