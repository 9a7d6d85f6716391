/*
 * Sends a request for the given passenger and order through OrderInfoNet, with no loading dialog.
 * The outcome goes to a Back callback, which may be null.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.Logs;
import com.dranevo.api.sdk.model.official.driver.DispatchOrderBuild;
import com.dranevo.api.sdk.net.official.driver.OrderInfoNet;

/**
 * @see 接单的task
 **/
public class DispatchOrderTask extends BaseBBXTask {
    private String passenger_id;
    private String order_id;

    public DispatchOrderTask(Context context, String passenger_id, String order_id, Back back) {
        super(context, false);
        this.passenger_id = passenger_id;
        this.order_id = order_id;
        this.back = back;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The request is assembled here on the background thread, so the token and uid are read
        // when the task runs rather than when it is constructed.
        DispatchOrderBuild build = new DispatchOrderBuild(context);
        build.access_token = ForSDk.getToken(context);
        build.uid = ForSDk.getUid(context);
        build.passenger_id = passenger_id;
        build.order_id = order_id;
        return new OrderInfoNet(context, build.toJson());
    }

    @Override
    public void onSuccess(Object object) {
        Logs.e("CMD_TYPE_OFFLINE_RESPONSE-------21--000--");
        // When back is null, success is only logged and failure only reaches the base class.
        if (back != null)
            back.success(object);
    }

    @Override
    public void onFailed(int status, String msg, Object object) {
        super.onFailed(status, msg, object);
        if (back != null)
            back.fail(status, msg, object);
    }


}
