/*
 * Sends the caller's JSON to HttpComm.VEHICLE_INFO through BaseNetwork, with Vehicle as the model
 * class the answer is read into.
 */
package com.dranevo.api.sdk.net.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.official.driver.returns.Vehicle;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.HttpComm;

/**
 * 车辆信息
 */
public class VehicleInfoNet extends BaseNetwork {

	public VehicleInfoNet(Context context, String json) {
		super(context, json, HttpComm.VEHICLE_INFO, Vehicle.class);
	}
}
