/*
 * Share-link request with platform, type, order time and order id as public fields, and the
 * Context passed to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class SharelinkBuild extends BaseRequest {
	

	public int platform; //分享平台 0:默认；1 微信朋友圈;2 微信好友;
	public String  type; //	分享类型，默认：default
	public String order_time; //该行程的订单时间unix时间戳(已行程分享时不需要)
	public String order_id; //订单号(已行程分享时传入)

	public SharelinkBuild(Context context) {
		super(context);
	}

}
