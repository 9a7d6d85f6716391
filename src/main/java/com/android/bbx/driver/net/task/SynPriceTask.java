/*
 * Sends a price sync as a fire-and-forget request. doInBackground returns a SynPriceNet built from
 * the SynPriceBuild's JSON, and no Back is taken, so both outcomes are only logged.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.Logs;
import com.dranevo.api.sdk.model.official.driver.SynPriceBuild;
import com.dranevo.api.sdk.net.official.driver.SynPriceNet;

public class SynPriceTask extends BaseBBXTask {
    SynPriceBuild build;

    public SynPriceTask(Context context, SynPriceBuild build) {
        super(context, false);
        this.build = build;
    }

    @Override
    public void onSuccess(Object object) {
        Logs.e("------------SynPriceTask------onSuccess-----");
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);
        Logs.e("------------SynPriceTask------onFailed-----");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new SynPriceNet(context, build.toJson());
    }
}
