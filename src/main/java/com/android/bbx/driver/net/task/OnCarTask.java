/*
 * Reports a passenger boarding. doInBackground builds a fresh OnCarBuild from the driver's token
 * and uid (via ForSDk) and the line, order and passenger ids given at construction, then returns
 * an OnCarNet request for its JSON.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.dranevo.api.sdk.model.driver.OnCarBuild;
import com.dranevo.api.sdk.net.driver.conn.OnCarNet;

public class OnCarTask extends BaseBBXTask {
    String passenger_id;
    String order_id;
    String line_id;


    public OnCarTask(Context context, Back back, String line_id, String order_id, String passenger_id) {
        super(context);
        this.back = back;
        this.line_id = line_id;
        this.order_id = order_id;
        this.passenger_id = passenger_id;
    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);

        // Back hears of the failure before the error text is handed to BaiduTTSUtil.play, while
        // success only reaches Back.
        back.fail(state, error, object);
        BaiduTTSUtil.play(context, error);
    }

    @Override
    protected Object doInBackground(Object... params) {

        // Unlike OffCarTask, no location or city is attached to this request.
        OnCarBuild mOnCarBuild = new OnCarBuild(context);
        mOnCarBuild.access_token = ForSDk.getToken(context);
        mOnCarBuild.uid = ForSDk.getUid(context);
        mOnCarBuild.line_id = line_id;
        mOnCarBuild.passenger_id = passenger_id;
        mOnCarBuild.order_id = order_id;
        return new OnCarNet(context, mOnCarBuild.toJson());
    }
}
