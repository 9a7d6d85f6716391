/*
 * Has no fields of its own, and since the Context is transient its JSON body is {}.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 服务状态请求
 */
public class OrderSrvstatusBuild extends BaseRequest {
	public OrderSrvstatusBuild(Context context) {
		super(context);
	}
}
