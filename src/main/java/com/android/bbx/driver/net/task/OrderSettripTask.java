/*
 * Sends an OrderSettripBuild as an OrderSettripNet request and relays both outcomes to the Back
 * given at construction. On failure, the error text is passed to BaiduTTSUtil.play before Back is
 * told, while success reaches Back alone.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.dranevo.api.sdk.model.official.driver.OrderSettripBuild;
import com.dranevo.api.sdk.net.official.driver.OrderSettripNet;

public class OrderSettripTask extends BaseBBXTask {
    OrderSettripBuild build;

    public OrderSettripTask(Context context, OrderSettripBuild build, Back back) {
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
        BaiduTTSUtil.play(context, error);
        back.fail(state, error, object);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new OrderSettripNet(context, build.toJson());
    }
}
