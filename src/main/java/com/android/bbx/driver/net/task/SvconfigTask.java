/*
 * Fetches configuration by sending an SvconfigBuild as an SvconfigNet request and relays both
 * outcomes unchanged to the Back given at construction.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.api.sdk.model.comm.SvconfigBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.driver.SvconfigNet;

public class SvconfigTask extends BaseBBXTask {
    SvconfigBuild mSvconfigBuild;

    public SvconfigTask(Context context, SvconfigBuild mSvconfigBuild, Back back) {
        super(context, false);
        this.back = back;
        this.mSvconfigBuild = mSvconfigBuild;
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
        // Unlike the other tasks, the body is produced by JsonBuild.setModel rather than by the
        // build's own toJson.
        String post = new JsonBuild().setModel(mSvconfigBuild).getJson();
        return new SvconfigNet(context, post);
    }
}
