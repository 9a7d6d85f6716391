/*
 * Sends an order-arrival request. doInBackground returns an OrderArriveNet built from the caller's
 * OrderArriveBuild JSON, and both outcomes are handed unchanged to the Back given at construction,
 * with the base failure handling run before Back on failure.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.api.sdk.model.official.driver.OrderArriveBuild;
import com.dranevo.api.sdk.net.official.driver.OrderArriveNet;

public class OrderArriveTask extends BaseBBXTask {
    OrderArriveBuild build;

    public OrderArriveTask(Context context, OrderArriveBuild build, Back back) {
        super(context);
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
        return new OrderArriveNet(context, build.toJson());
    }
}
