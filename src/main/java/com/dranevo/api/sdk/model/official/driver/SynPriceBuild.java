/*
 * Price-sync body; price_detail here is a SynPrice rather than a PriceDetail, so it carries the
 * running distance, prices and timer fields.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.official.driver.returns.SynPrice;

/**
 * 同步计价请求
 */
public class SynPriceBuild extends BaseRequest {
	public String order_id;
	public String passenger_id;
	public SynPrice price_detail;

	public SynPriceBuild(Context context) {
		super(context);
	}
}
