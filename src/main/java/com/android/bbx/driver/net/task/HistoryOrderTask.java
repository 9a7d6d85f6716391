/*
 * Fetches historical orders using the caller's list request and passes the outcome to Back.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.api.sdk.model.official.driver.OrderListBuild;
import com.dranevo.api.sdk.net.official.driver.OrderListNet;

/**
 * @see 获取历史订单task
 **/
public class HistoryOrderTask extends BaseBBXTask {
    OrderListBuild build;

    /**
     * isShow comes before context here, unlike in the other tasks. back must be non-null, since
     * both callbacks use it unchecked.
     */
    public HistoryOrderTask(boolean isShow, Context context, OrderListBuild build, Back back) {
        super(context, isShow);
        this.back = back;
        this.build = build;
    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        back.fail(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new OrderListNet(context, build.toJson());
    }
}
