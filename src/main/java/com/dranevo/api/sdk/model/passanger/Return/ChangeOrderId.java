/*
 * Pairs one String order_id with an int id; here setOrderIdList takes a single String, unlike the
 * list in OrderId.
 */
package com.dranevo.api.sdk.model.passanger.Return;

public class ChangeOrderId {
	public String   order_id;
	public int id;
	
	public String getOrderId() {
		return order_id;
	}
	public void setOrderIdList(String order_id) {
		this.order_id = order_id;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
