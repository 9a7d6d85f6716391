/*
 * Start and end of a listed order; either one is null when absent.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 起终点
 */
public class Locations {
	public Start start;
	public End end;
}
