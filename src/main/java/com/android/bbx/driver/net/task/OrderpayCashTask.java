/*
 * Sends a cash-payment request for an order. doInBackground returns an OrderpayCashNet built from
 * the caller's OrderpayCashBuild JSON, and both outcomes are handed unchanged to the Back given at
 * construction; true is passed as the base constructor's second argument.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.api.sdk.model.official.driver.OrderpayCashBuild;
import com.dranevo.api.sdk.net.official.driver.OrderpayCashNet;

public class OrderpayCashTask extends BaseBBXTask {
    OrderpayCashBuild build;

    public OrderpayCashTask(Context context, OrderpayCashBuild build, Back back) {
        super(context, true);
        this.build = build;
        this.back = back;
    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);

        back.fail(state, error, object);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new OrderpayCashNet(context, build.toJson());
    }
}
