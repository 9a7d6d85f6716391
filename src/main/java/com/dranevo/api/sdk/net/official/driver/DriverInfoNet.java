/*
 * Posts to driver/info on the calling thread; getData() gives an Info whose info object holds the
 * driver record, or null on NET_FAIL.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.Info;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 司机信息
 */
public class DriverInfoNet extends BaseNetwork {

	public DriverInfoNet(Context context, String json) {
		super(context, json, HttpComm.DRIVER_INFO, Info.class);
	}
}
