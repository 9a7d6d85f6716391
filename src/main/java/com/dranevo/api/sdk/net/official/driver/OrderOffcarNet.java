package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 下车: the answer carries nothing the callers read.
 */
public class OrderOffcarNet extends BaseNetwork {

	public OrderOffcarNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_OFFCAR, null);
	}
}
