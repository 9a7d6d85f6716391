/*
 * Sends the caller's JSON to HttpComm.TC_INFO through BaseNetwork, naming TcInfo as the type the
 * answer is read into.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.TcInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 集团信息
 */
public class TcInfoNet extends BaseNetwork {

	public TcInfoNet(Context context, String json) {
		super(context, json, HttpComm.TC_INFO, TcInfo.class);
	}
}
