package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 下车: the answer carries nothing the callers read.
 */
public class OffCarNet extends BaseNetwork {

	public OffCarNet(Context context, String json) {
		super(context, json, HttpComm.OFF_CAR, null);
	}
}
