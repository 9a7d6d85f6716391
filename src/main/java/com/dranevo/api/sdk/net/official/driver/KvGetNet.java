/*
 * Posts to kv/get; getData() is a KvGet whose value string still needs its own parse, for example
 * through JsonBuild.getData.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.KvGet;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * kv 读取
 */
public class KvGetNet extends BaseNetwork {

	public KvGetNet(Context context, String json) {
		super(context, json, HttpComm.KV_GET, KvGet.class);
	}
}
