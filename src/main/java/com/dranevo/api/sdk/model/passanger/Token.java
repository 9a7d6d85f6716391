/*
 * Token request body carrying access_token and uid; a null field is omitted from the JSON.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * token
 */
public class Token extends BaseRequest {
	public String access_token;
	public String uid;

	public Token(Context context) {
		super(context);
	}
}
