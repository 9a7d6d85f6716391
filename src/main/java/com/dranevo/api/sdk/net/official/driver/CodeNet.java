package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 获取验证码: the answer carries nothing the callers read.
 */
public class CodeNet extends BaseNetwork {

	public CodeNet(Context context, String json) {
		super(context, json, HttpComm.CODE, null);
	}
}
