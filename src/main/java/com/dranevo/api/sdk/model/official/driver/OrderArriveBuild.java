/*
 * Arrival body; arrive_detail is an ArriveDetail, so arrive_time and location travel as an inner
 * object, and a null arrive_detail is omitted entirely.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.official.driver.returns.ArriveDetail;

/**
 * 到达请求
 */
public class OrderArriveBuild extends BaseRequest {
	public String passenger_id;
	public String order_id;
	public ArriveDetail arrive_detail;

	public OrderArriveBuild(Context context) {
		super(context);
	}
}
