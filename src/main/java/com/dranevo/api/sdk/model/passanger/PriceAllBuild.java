/*
 * Request holding a list of Elements for a price lookup; the constructor only hands the Context to
 * BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Elements;

import java.util.List;

public class PriceAllBuild extends BaseRequest {
	public List<Elements> elements;

	public PriceAllBuild(Context context) {
		super(context);
	}

}
