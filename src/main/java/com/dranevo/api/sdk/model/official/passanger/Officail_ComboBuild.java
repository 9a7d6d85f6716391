/*
 * Request fields for a combo query, built on BaseRequest with a Context; bussiness_type starts at
 * 0.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class Officail_ComboBuild extends BaseRequest {
	public Officail_ComboBuild(Context context) {
		super(context);
	}
	public String tc_id;
	public int car_seats;
	public int owner_type;
	public int car_level;
	public int bussiness_type =  0;
	public int type;
}
