/*
 * Collects the string fields for binding a bank card to a driver as a BaseRequest; each field is
 * public, starts null and is set directly by the caller.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**添加司机银行卡*/
public class AddBankInfoBuild extends BaseRequest {
    public String carNo;       //车牌号
    public String bankCode;    //支行名称
    public String acctName;    //开户人姓名
    public String bankNo;      //银行卡号
    public String userName;    //司机姓名
    public String driverID;    //司机ID
    public String driverPhone; //司机电话号码

    public AddBankInfoBuild(Context context) {
        super(context);
    }
}
