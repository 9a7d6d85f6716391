package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 现金支付: the answer carries nothing the callers read.
 */
public class OrderpayCashNet extends BaseNetwork {

	public OrderpayCashNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_PAYCASH, null);
	}
}
