/*
 * A BaseRequest holding an amount, driver ID and sign as strings; platform and version are preset
 * by field initializers but, being public, can be overwritten.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class GetCashBuild extends BaseRequest {
    public String orderAmt;
    public String driverID;
    public String sign;
    public String platform = "888888888888888";
    public String version = "v1.0";

    public GetCashBuild(Context context) {
        super(context);
    }
}
