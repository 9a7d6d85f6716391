/*
 * Dispatch notice naming the order and the passenger it concerns.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 派单通知
 */
public class NotifyDispatch {
	public String order_id;
	public String passenger_id;
}
