/*
 * Verification-code request body; its JSON is just the phone field, or {} when phone is null.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 验证码请求
 */
public class Code extends BaseRequest {
	public String phone;

	public Code(Context context) {
		super(context);
	}
}
