package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 结束订单: the answer carries nothing the callers read.
 */
public class FinishCarNet extends BaseNetwork {

	public FinishCarNet(Context context, String json) {
		super(context, json, HttpComm.FINISH_CAR, null);
	}
}
