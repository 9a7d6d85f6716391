/*
 * Posts to driver/tcenter and parses the reply into a DriverTcenter; check getSuccess() first,
 * since a non-zero status still keeps the parsed model.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.DriverTcenter;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 司机所属集团
 */
public class DriverTcenterNet extends BaseNetwork {

	public DriverTcenterNet(Context context, String json) {
		super(context, json, HttpComm.DRIVER_TCENTER, DriverTcenter.class);
	}
}
