package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * kv 写入: the answer carries nothing the callers read.
 */
public class KvSetNet extends BaseNetwork {

	public KvSetNet(Context context, String json) {
		super(context, json, HttpComm.KV_SET, null);
	}
}
