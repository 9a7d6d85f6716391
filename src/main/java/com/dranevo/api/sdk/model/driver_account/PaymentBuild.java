/*
 * A BaseRequest naming one order by ID, with platform preset by its field initializer to the same
 * literal GetCashBuild uses.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class PaymentBuild extends BaseRequest {
    public String orderID; // 订单ID

    public String platform = "888888888888888";          //平台

    public PaymentBuild(Context context) {
        super(context);
    }
}
