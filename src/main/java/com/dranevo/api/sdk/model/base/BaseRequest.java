package com.dranevo.api.sdk.model.base;

import android.content.Context;

import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 请求基类: a request body is the JSON of its public fields; the Context stays out of it.
 */
public class BaseRequest {

	protected transient Context context;

	public BaseRequest(Context context) {
		this.context = context;
	}

	public String toJson() {
		return new JsonBuild().setModel(this).getJson();
	}

	public String toJsonStr() {
		return new JsonBuild().setModel(this).getJsonString();
	}
}
