package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 单程/往返: the answer carries nothing the callers read.
 */
public class OrderSettripNet extends BaseNetwork {

	public OrderSettripNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_SETTRIP, null);
	}
}
