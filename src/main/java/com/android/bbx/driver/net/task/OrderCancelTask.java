/*
 * Sends an order cancellation built from the caller's OrderCancelBuild as an OrderCancelNet
 * request and relays both outcomes to the Back given at construction.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.dranevo.api.sdk.model.official.driver.OrderCancelBuild;
import com.dranevo.api.sdk.net.official.driver.OrderCancelNet;

public class OrderCancelTask extends BaseBBXTask {
    OrderCancelBuild build;

    public OrderCancelTask(Context context, OrderCancelBuild build, Back back) {
        super(context);
        this.build = build;
        this.back = back;
    }

    @Override
    public void onSuccess(Object object) {
        // After Back is told of success a fixed message is played, whereas on failure the server's
        // error text is played before Back is told.
        back.success(object);
        BaiduTTSUtil.play(context,"改派成功");
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);
        BaiduTTSUtil.play(context, error);
        back.fail(state, error, object);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new OrderCancelNet(context, build.toJson());
    }
}
