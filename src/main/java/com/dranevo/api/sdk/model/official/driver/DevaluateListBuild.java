/*
 * Comment-list page request; limit and pos are ints, so unset values are sent as 0 rather than
 * omitted.
 */
package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 评价列表请求
 */
public class DevaluateListBuild extends BaseRequest {
	public String driver_id;
	public int limit;
	public int pos;

	public DevaluateListBuild(Context context) {
		super(context);
	}
}
