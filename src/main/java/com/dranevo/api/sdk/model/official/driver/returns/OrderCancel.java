/*
 * Cancel or reassign notice that only names the affected order.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 取消/改派通知
 */
public class OrderCancel {
	public String order_id;
}
