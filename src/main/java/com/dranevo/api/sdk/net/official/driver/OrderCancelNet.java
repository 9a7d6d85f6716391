package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 取消(改派): the answer carries nothing the callers read.
 */
public class OrderCancelNet extends BaseNetwork {

	public OrderCancelNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_CANCEL, null);
	}
}
