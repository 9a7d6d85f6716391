package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 同步计价: the answer carries nothing the callers read.
 */
public class SynPriceNet extends BaseNetwork {

	public SynPriceNet(Context context, String json) {
		super(context, json, HttpComm.PRICE_SYN, null);
	}
}
