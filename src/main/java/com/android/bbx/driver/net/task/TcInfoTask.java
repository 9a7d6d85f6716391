/*
 * Fetches info for the id stored under tc_id_lbb and caches its service phone number.
 * doInBackground sends a TcInfoBuild as a TcInfoNet request; on success, a TcInfo with non-null
 * info has its service_tel saved under tc_service_tel_lbb before Back is told. Back may be null,
 * in which case results are only logged or cached.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.Logs;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.official.driver.TcInfoBuild;
import com.dranevo.api.sdk.model.official.driver.returns.TcInfo;
import com.dranevo.api.sdk.net.official.driver.TcInfoNet;

public class TcInfoTask extends BaseBBXTask {
    TcInfoBuild build;

    public TcInfoTask(Context context, Back back) {
        super(context, false);
        this.back = back;
        build = new TcInfoBuild(context);
        // The id is read once at construction, so changing the stored value later does not affect
        // an existing task; when nothing is stored, "1" is sent.
        build.tc_id = SharedPreUtil.getStringValue(context, "tc_id_lbb", "1");
    }

    @Override
    public void onSuccess(Object object) {
        Logs.e("-------TcInfoTask---onSuccess----");
        if (object != null && object instanceof TcInfo) {
            TcInfo mTcInfo = (TcInfo) object;
            if (mTcInfo != null && mTcInfo.info != null) {
                SharedPreUtil.putStringValue(context, "tc_service_tel_lbb", mTcInfo.info.service_tel);
            }
        }

        // Back is told even when the result was not a TcInfo and nothing was cached.
        if (back != null) {
            back.success(object);
        }
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);
        Logs.e("-------TcInfoTask----onFailed---");
        if (back != null) {
            back.fail(state, error, object);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new TcInfoNet(context,  build.toJson());
    }
}
