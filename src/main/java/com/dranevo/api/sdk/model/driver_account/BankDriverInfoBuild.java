/*
 * A BaseRequest carrying only a driver ID string, which the caller sets after constructing it with
 * an Android Context.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**请求司机银行卡*/
public class BankDriverInfoBuild extends BaseRequest{
    public String driverID;        //司机ID

    public BankDriverInfoBuild(Context context) {
        super(context);
    }
}
