package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 到达: the answer carries nothing the callers read.
 */
public class OrderArriveNet extends BaseNetwork {

	public OrderArriveNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_ARRIVE, null);
	}
}
