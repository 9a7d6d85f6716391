/*
 * Alight body carrying two nested objects, price_detail as a PriceDetail and offcar_detail with
 * the end location and distance, each written as an inner JSON object.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.official.driver.returns.OffcarDetail;
import com.dranevo.api.sdk.model.official.driver.returns.PriceDetail;

/**
 * 下车请求
 */
public class OrderOffcarBuild extends BaseRequest {
	public String passenger_id;
	public String order_id;
	public PriceDetail price_detail;
	public OffcarDetail offcar_detail;

	public OrderOffcarBuild(Context context) {
		super(context);
	}
}
