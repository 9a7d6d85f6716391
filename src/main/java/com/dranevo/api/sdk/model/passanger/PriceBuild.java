/*
 * Price request with an Elements list like PriceAllBuild, plus an order type and line id; the
 * Context goes to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Elements;

import java.util.List;

public class PriceBuild extends BaseRequest {
	public int order_type;
	public String line_id;
	public List<Elements> elements;

	public PriceBuild(Context context) {
		super(context);
	}

}
