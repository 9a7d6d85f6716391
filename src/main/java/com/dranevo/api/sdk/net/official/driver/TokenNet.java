package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * token 校验: the answer carries nothing the callers read.
 */
public class TokenNet extends BaseNetwork {

	public TokenNet(Context context, String json) {
		super(context, json, HttpComm.TOKEN, null);
	}
}
