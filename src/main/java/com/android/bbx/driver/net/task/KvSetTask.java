/*
 * Sends a key-value entry as a fire-and-forget request: doInBackground returns a KvSetNet built
 * from the KvSetBuild's JSON, and both callbacks only log, so callers never learn the outcome.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.Logs;
import com.dranevo.api.sdk.model.official.driver.KvSetBuild;
import com.dranevo.api.sdk.net.official.driver.KvSetNet;

public class KvSetTask extends BaseBBXTask {
    KvSetBuild build;

    /**
     * Takes no Back, unlike KvGetTask, and the inherited back field is not used anywhere in this
     * class.
     */
    public KvSetTask(Context context, KvSetBuild build) {
        super(context, false);
        this.build = build;

    }

    @Override
    public void onSuccess(Object object) {
        Logs.e("------------KvSet-------onSuccess----");
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);
        Logs.e("------------KvSet-------onFailed----");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return  new KvSetNet(context, build.toJson());
    }
}
