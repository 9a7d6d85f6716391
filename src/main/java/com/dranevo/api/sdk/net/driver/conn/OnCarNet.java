package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 上车: the answer carries nothing the callers read.
 */
public class OnCarNet extends BaseNetwork {

	public OnCarNet(Context context, String json) {
		super(context, json, HttpComm.ON_CAR, null);
	}
}
