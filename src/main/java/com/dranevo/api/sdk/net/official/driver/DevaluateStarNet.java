/*
 * Posts to driver/star from the constructor; DevaluateStar is parsed from the reply's top level,
 * so star sits beside status and message.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.DevaluateStar;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 司机评分
 */
public class DevaluateStarNet extends BaseNetwork {

	public DevaluateStarNet(Context context, String json) {
		super(context, json, HttpComm.DEVALUATE_STAR, DevaluateStar.class);
	}
}
