package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.OrderList;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 订单列表
 */
public class OrderListNet extends BaseNetwork {

	public OrderListNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_LIST, OrderList.class);
		fillJsonData((OrderList) getData());
	}

	/**
	 * Gives each order its own JSON in jsonData, which the order store keeps as the row (a row
	 * without it is never listed). Shared with OrderInfoNet.
	 */
	static void fillJsonData(OrderList orderList) {
		if (orderList != null && orderList.list != null) {
			for (OfficialOrder order : orderList.list) {
				order.jsonData = null;
				order.jsonData = new JsonBuild().setModel(order).getJsonString1();
			}
		}
	}
}
