package com.dranevo.api.sdk.model.comm;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 离线消息请求: the push-server pull of offline messages from start_id on.
 */
public class OffLineBuild extends BaseRequest {
	public String uid;
	public long start_id;

	public OffLineBuild(Context context) {
		super(context);
	}
}
