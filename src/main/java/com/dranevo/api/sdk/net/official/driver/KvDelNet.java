package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * kv 删除: the answer carries nothing the callers read.
 */
public class KvDelNet extends BaseNetwork {

	public KvDelNet(Context context, String json) {
		super(context, json, HttpComm.KV_DEL, null);
	}
}
