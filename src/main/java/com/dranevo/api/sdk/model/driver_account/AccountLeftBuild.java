/*
 * Holds a driver ID and three BigDecimal amounts on a BaseRequest; the constructor only forwards
 * the Android Context to the superclass, and every field starts null.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

import java.math.BigDecimal;

/**司机账户余额*/
public class AccountLeftBuild extends BaseRequest{
    public BigDecimal accBlanch;      //余额
    public BigDecimal freezeBlanck;   //冻结金额
    public BigDecimal availBlanck;    //可提现金额
    public String driverID;           //司机ID

    public AccountLeftBuild(Context context) {
        super(context);
    }
}
