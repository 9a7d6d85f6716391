package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 服务状态: the answer carries nothing the callers read.
 */
public class OrderSrvstatusNet extends BaseNetwork {

	public OrderSrvstatusNet(Context context, String json) {
		super(context, json, HttpComm.ORDER_SRVSTATUS, null);
	}
}
