/*
 * A paged query request; the caller sets driverID, transType, page and rows, and the two ints stay
 * 0 when left unset.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 申请提现列表
 */
public class GetOrderBuild extends BaseRequest {
    public String driverID; // 司机ID

    public String transType; // 传2订单支出，传3提现记录

    public int rows; // 分页参数-每页条数

    public int page;

    public GetOrderBuild(Context context) {
        super(context);
    }
}
