/*
 * Reports a passenger getting off. The constructor stores line, order and passenger ids plus an
 * OffCarBuild, and doInBackground fills that build with the driver's uid and token from ForSDk,
 * the ids, and the last saved position and city, then returns an OffCarNet request for its JSON.
 * Results go to the caller's Back, and on failure the error text is also passed to
 * BaiduTTSUtil.play.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.OffCarBuild;
import com.dranevo.api.sdk.net.driver.conn.OffCarNet;

public class OffCarTask extends BaseBBXTask {
    String order_id;
    String line_id;
    String passenger_id;
    OffCarBuild offCarBuild;

    public OffCarTask(Context context, Back back, String line_id, String order_id, String passenger_id, OffCarBuild offCarBuild) {
        super(context);
        this.back = back;
        this.line_id = line_id;
        this.order_id = order_id;
        this.passenger_id = passenger_id;
        this.offCarBuild = offCarBuild;
    }

    @Override
    public void onSuccess(Object object) {
        back.success(object);
    }

    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);
        back.fail(state, error, object);
        BaiduTTSUtil.play(context, error);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The caller's OffCarBuild is filled in place, so any values it already held for these
        // fields are overwritten.
        offCarBuild.uid = ForSDk.getUid(context);
        offCarBuild.access_token = ForSDk.getToken(context);
        offCarBuild.line_id = line_id;
        offCarBuild.passenger_id = passenger_id;
        offCarBuild.order_id = order_id;
        GpsInfo gpsInfo = new GpsInfo(context);
        // The coordinates are stored as strings in shared preferences, and the fixed defaults are
        // parsed when none is stored; a stored value that is not a number makes parseDouble throw.
        gpsInfo.lat = Double.parseDouble(SharedPreUtil.getStringValue(context, "last_lat_lbb", "24.486372"));
        gpsInfo.lng = Double.parseDouble(SharedPreUtil.getStringValue(context, "last_lng_lbb", "118.108563"));
        offCarBuild.location = gpsInfo;
        offCarBuild.location_city = SharedPreUtil.getStringValue(context, "last_city_lbb", "");
        return new OffCarNet(context, offCarBuild.toJson());
    }
}
