/*
 * Posts the login body to driver/login; the uid and token headers are taken from storage, and they
 * are empty strings before any login has been stored.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.Login;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 登录
 */
public class LoginNet extends BaseNetwork {

	public LoginNet(Context context, String json) {
		super(context, json, HttpComm.LOGIN, Login.class);
	}
}
