/*
 * Building it posts the JSON to driver/comments and blocks until the answer arrives; getData()
 * then holds a DevaluateList, or null after a transport or parse failure.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.DevaluateList;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 评价列表
 */
public class DevaluateListNet extends BaseNetwork {

	public DevaluateListNet(Context context, String json) {
		super(context, json, HttpComm.DEVALUATE_LIST, DevaluateList.class);
	}
}
