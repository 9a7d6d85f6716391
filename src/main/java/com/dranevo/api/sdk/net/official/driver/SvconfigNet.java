/*
 * Sends the caller's JSON to HttpComm.SVCONFIG through BaseNetwork, naming Svconfig as the type
 * the answer is read into.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.Svconfig;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 服务配置
 */
public class SvconfigNet extends BaseNetwork {

	public SvconfigNet(Context context, String json) {
		super(context, json, HttpComm.SVCONFIG, Svconfig.class);
	}
}
