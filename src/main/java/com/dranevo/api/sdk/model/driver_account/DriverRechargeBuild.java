/*
 * A BaseRequest holding the recharge amount and channel as plain strings, so no numeric or format
 * check happens here.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 司机充值接口
 */
public class DriverRechargeBuild extends BaseRequest {
    public String amount; // 充值金额

    public String gateway; // 充值渠道

    public DriverRechargeBuild(Context context) {
        super(context);
    }
}
