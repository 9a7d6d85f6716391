package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.OrderList;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 派单订单: the dispatched order(s), in the same form as the order list.
 */
public class OrderInfoNet extends BaseNetwork {

	public OrderInfoNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_INFO, OrderList.class);
		OrderListNet.fillJsonData((OrderList) getData());
	}
}
