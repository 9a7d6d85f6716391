/*
 * Requests a key-value entry. doInBackground turns the KvSetBuild into JSON and returns a KvGetNet
 * request for it, and the success and failure overrides hand the outcome to the Back given at
 * construction, writing a log line after each.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.Logs;
import com.dranevo.api.sdk.model.official.driver.KvSetBuild;
import com.dranevo.api.sdk.net.official.driver.KvGetNet;

public class KvGetTask extends BaseBBXTask {
    KvSetBuild build;

    public KvGetTask(Context context, KvSetBuild build, Back back) {
        super(context, false);
        this.build = build;
        this.back = back;

    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
        Logs.e("------------KvGetTask-------onSuccess----");
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        // The base failure handling runs first, and then the caller's Back receives the same
        // state, error text and object.
        super.onFailed(state, error, object);
        back.fail(state, error, object);
        Logs.e("------------KvGetTask-------onFailed----");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return  new KvGetNet(context, build.toJson());
    }
}
