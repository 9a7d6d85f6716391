/*
 * Sends a key-value delete request built from a KvSetBuild, with no loading dialog, and passes the
 * outcome to Back, which must be non-null.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.api.sdk.model.official.driver.KvSetBuild;
import com.dranevo.api.sdk.net.official.driver.KvDelNet;

/**
 * @see vip删除kv
 **/
public class KvDelTask extends BaseBBXTask {
    KvSetBuild build;
    public KvDelTask(Context context,KvSetBuild build, Back back) {
        super(context,false);
        this.build=build;
        this.back=back;

    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        back.fail(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The builder is serialized here on the background thread, so changes made to it before
        // the task runs are included in the request.
        return new KvDelNet(context,build.toJson());
    }
}
