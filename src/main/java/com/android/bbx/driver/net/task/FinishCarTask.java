/*
 * Ends the given order for the passenger and reports the outcome to Back. It shows the base task's
 * loading dialog, because the single-argument constructor keeps isShow true. Failures are also
 * shown to the user as a toast with the server or fixed message.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.FinishCarBuild;
import com.dranevo.api.sdk.net.driver.conn.FinishCarNet;

/**
 * @see 结束订单
 **/
public class FinishCarTask extends BaseBBXTask {
    String passenger_id;
    String order_id;

    public FinishCarTask(Context context, Back back
            , String passenger_id, String order_id
    ) {
        super(context);
        this.back = back;
        this.passenger_id = passenger_id;
        this.order_id = order_id;
    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int status, String msg, Object object) {
        super.onFailed(status, msg, object);
        // back must be non-null, both here and in onSuccess, since neither checks it.
        back.fail(status, msg, object);
        ToastUtil.showToast(context,msg);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The request is built on the background thread, so the token and uid are read when the
        // task runs.
        FinishCarBuild build = new FinishCarBuild(context);
        build.access_token = ForSDk.getToken(context);
        build.uid = ForSDk.getUid(context);
        build.passenger_id = passenger_id;
        build.order_id = order_id;
        return new FinishCarNet(context, build.toJson());
    }

}
