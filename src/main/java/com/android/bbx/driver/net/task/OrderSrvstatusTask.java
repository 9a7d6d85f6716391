/*
 * Sends an order service-status update built from the caller's OrderSrvstatusBuild as an
 * OrderSrvstatusNet request. On success, the msg given at construction is passed to
 * BaiduTTSUtil.play before Back hears of it; on failure, the server's error text is played
 * instead, again before Back.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.dranevo.api.sdk.model.official.driver.OrderSrvstatusBuild;
import com.dranevo.api.sdk.net.official.driver.OrderSrvstatusNet;

public class OrderSrvstatusTask extends BaseBBXTask {
    OrderSrvstatusBuild build;
    String msg;

    public OrderSrvstatusTask(Context context, OrderSrvstatusBuild build, String msg, Back back) {
        super(context);
        this.build = build;
        this.back = back;
        this.msg = msg;
    }

    @Override
    public void onSuccess(Object object) {
        BaiduTTSUtil.play(context, msg);
        back.success(object);
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);
        BaiduTTSUtil.play(context, error);
        back.fail(state, error, object);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new OrderSrvstatusNet(context, build.toJson());
    }
}
