/*
 * Sends the caller's JSON to HttpComm.VERSION through BaseNetwork, naming the passenger-side
 * Version as the answer's type.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 版本检查
 */
public class VersionNet extends BaseNetwork {

	public VersionNet(Context context, String json) {
		super(context, json, HttpComm.VERSION, Version.class);
	}
}
