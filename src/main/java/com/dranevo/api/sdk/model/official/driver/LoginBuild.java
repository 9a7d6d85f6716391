/*
 * Login request body of phone, vcode, type and imei; type goes out as 0 when unset, and null
 * strings are dropped.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 登录请求
 */
public class LoginBuild extends BaseRequest {
	public String phone;
	public String vcode;
	public int type;
	public String imei;

	public LoginBuild(Context context) {
		super(context);
	}
}
