/*
 * Start point of a listed order, given only as address text.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 起点
 */
public class Start {
	public String address;
}
