package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 确认订单: the answer carries nothing the callers read.
 */
public class OrderCheckNet extends BaseNetwork {

	public OrderCheckNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_CHECK, null);
	}
}
