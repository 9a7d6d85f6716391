/*
 * Requests a price estimate with a request built by the caller, with or without a loading dialog.
 * The outcome goes to a Back callback that may be null, and each path is logged.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.Logs;
import com.dranevo.api.sdk.model.official.driver.GetPriceInfoBuild;
import com.dranevo.api.sdk.net.official.driver.GetPriceInfoNet;

/**
 * @see 估价信息
 **/
public class GetPriceInfoTask3 extends BaseBBXTask {
    GetPriceInfoBuild build;

    public GetPriceInfoTask3(Context context, boolean isShow, GetPriceInfoBuild build, BaseBBXTask.Back back) {
        super(context, isShow);
        this.build = build;
        this.back = back;
    }


    @Override
    public void onSuccess(Object object) {
        // When back is null, the result is dropped and only the log line remains.
        if (back != null)
            back.success(object);
        Logs.e("------------GetPriceInfoTask3------onSuccess-----");
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
        if (back != null)
            back.fail(status, msg, result);
        Logs.e("------------GetPriceInfoTask3------onFailed-----");
    }

    @Override
    protected void onPostExecute(Object result) {
        // This only delegates, so the base class still maps the response to onSuccess or onFailed
        // and dismisses the dialog.
        super.onPostExecute(result);

    }

    @Override
    protected Object doInBackground(Object... params) {
        return new GetPriceInfoNet(context, build.toJson());
    }
}
