/*
 * Share-detail request with a single type string; the Context goes to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class ShareDetailBuild extends BaseRequest {

	public String type;

	public ShareDetailBuild(Context context) {
		super(context);
	}

}
