/*
 * Coupon-usability request carrying order type, sum, line id and booking time, with the Context
 * passed on to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class CouponUsable extends BaseRequest {
	public int ordertype;
	public int ordersum;
	public String lineid;
    public long ordertime; // 	预约时间unix时间戳

	public CouponUsable(Context context) {
		super(context);
	}

}
