package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 上车: the answer carries nothing the callers read.
 */
public class OrderOncarNet extends BaseNetwork {

	public OrderOncarNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_ONCAR, null);
	}
}
