/*
 * Posts a fare-estimate body to price/info; the same reply text is parsed twice, once as the
 * status envelope and once into GetPriceInfo.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.GetPriceInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 估价
 */
public class GetPriceInfoNet extends BaseNetwork {

	public GetPriceInfoNet(Context context, String json) {
		super(context, json, HttpComm.PRICE_INFO, GetPriceInfo.class);
	}
}
