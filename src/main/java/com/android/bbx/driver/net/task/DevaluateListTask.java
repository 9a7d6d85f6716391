/*
 * Fetches an order evaluation list with the caller's request builder and forwards the outcome to
 * the Back callback. The base task's onPostExecute decides which of the two callbacks runs.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.api.sdk.model.official.driver.DevaluateListBuild;
import com.dranevo.api.sdk.net.official.driver.DevaluateListNet;

/**
 * @see 获取订单评价列表task
 **/
public class DevaluateListTask extends BaseBBXTask {
    DevaluateListBuild build;

    public DevaluateListTask(Context context, boolean isShow, DevaluateListBuild build, Back back) {
        super(context, isShow);
        this.build = build;
        this.back = back;
    }

    @Override
    public void onSuccess(Object object) {
        // back must be non-null, because both callbacks call it without a check.
        back.success(object);
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        back.fail(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new DevaluateListNet(context, build.toJson());
    }
}
