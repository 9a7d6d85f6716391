/*
 * Reports a passenger boarding for an order. doInBackground returns an OrderOncarNet built from
 * the caller's OrderOncarBuild JSON, and both outcomes go unchanged to the Back given at
 * construction; false is passed as the base constructor's second argument.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.api.sdk.model.official.driver.OrderOncarBuild;
import com.dranevo.api.sdk.net.official.driver.OrderOncarNet;

public class OrderOncarTsk extends BaseBBXTask {
    OrderOncarBuild build;

    public OrderOncarTsk(Context context, OrderOncarBuild build, Back back) {
        super(context, false);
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
        return new OrderOncarNet(context, build.toJson());
    }
}
