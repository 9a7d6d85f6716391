/*
 * Key-value body; uid and field address the entry, and a null value is left out of the JSON rather
 * than sent as null.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * kv 请求 (set, get and del)
 */
public class KvSetBuild extends BaseRequest {
	public String uid;
	public String field;
	public String value;

	public KvSetBuild(Context context) {
		super(context);
	}
}
