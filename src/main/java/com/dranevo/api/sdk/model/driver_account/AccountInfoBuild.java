/*
 * Carries a driver's account figures as public fields on a BaseRequest; money values use
 * BigDecimal, and the constructor only hands the Android Context to BaseRequest.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

import java.math.BigDecimal;

/***司机钱包*/
public class AccountInfoBuild extends BaseRequest{
    public String carNo;
    public String userName;             //司机姓名
    public BigDecimal withAmt;                 //余额
    public BigDecimal onlin_pay_day;      //当天线上收入
    public BigDecimal onlin_pay_month;    //当月线上收入
    public BigDecimal withFreeAmt;                //冻结金额
    public AccountInfoBuild(Context context) {
        super(context);
    }
}
