/*
 * Fetches the current driver's rating without a loading dialog. It stores the rating in the
 * application instance under key_driver_star, then sends the action_get_star broadcast so
 * receivers can read the stored value.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;
import android.content.Intent;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.Logs;
import com.dranevo.api.sdk.model.official.driver.DevaluateStarBuild;
import com.dranevo.api.sdk.model.official.driver.returns.DevaluateStar;
import com.dranevo.api.sdk.net.official.driver.DevaluateStarNet;

/**
 * @see 获取司机好评率task
 **/
public class DevaluateStarTask extends BaseBBXTask {
    DevaluateStarBuild build;

    public DevaluateStarTask(Context context) {
        super(context, false);
        build = new DevaluateStarBuild(context);
        // The driver id is read when the task is constructed, not when it executes.
        build.driver_id = ForSDk.getUid(context);
    }

    @Override
    public void onSuccess(Object object) {
        Logs.e("-------DevaluateStarBuild---:");
        // A result of any other type is ignored silently and no broadcast is sent.
        if (object != null && object instanceof DevaluateStar) {
            DevaluateStar devaluateStar = (DevaluateStar) object;
            // The value is stored before the broadcast goes out, so a receiver reacting to it
            // already finds the new rating.
            BaseApplication.mInstance.put("key_driver_star", devaluateStar.star);
            context.sendBroadcast(new Intent("action_get_star"));
        }
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new DevaluateStarNet(context, build.toJson());
    }
}
