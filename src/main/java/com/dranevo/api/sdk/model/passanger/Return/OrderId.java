/*
 * Pairs a list of order ids with an int id; the getter returns the stored ArrayList itself, not a
 * copy.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.ArrayList;

public class OrderId {
	public ArrayList<String>  order_id;
	public int  id;
	
	public ArrayList<String>   getOrderIdList() {
		return order_id;
	}
	public void setOrderIdList(ArrayList<String>  order_id) {
		this.order_id = order_id;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
