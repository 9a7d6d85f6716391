/*
 * Requests a vehicle's details for a tc_id and vehicle_id, with isShow passed as false. On success
 * it keeps the returned Vehicle in the application store under key_VehicleInfo and saves its vtype
 * to preferences. The request object is filled in the constructor and serialised to JSON only in
 * doInBackground.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.Logs;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.official.driver.VehicleInfoBuild;
import com.dranevo.api.sdk.model.official.driver.returns.Vehicle;
import com.dranevo.api.sdk.net.official.driver.VehicleInfoNet;

/**
 * @see 获取车辆信息task，计价需要
 **/
public class VehicleInfoTask extends BaseBBXTask {
    VehicleInfoBuild build;

    public VehicleInfoTask(Context context, String tc_id, String vehicle_id, int type) {
        super(context, false);
        setType(type);
        build = new VehicleInfoBuild(context);
        build.tc_id = tc_id;
        build.vehicle_id = vehicle_id;
    }

    @Override
    public void onSuccess(Object object) {
        Logs.e("-------VehicleInfoTask---onSuccess----");
        // Any other result type is ignored, which leaves earlier stored vehicle data in place.
        if (object != null && object instanceof Vehicle) {
            Vehicle vehicle = (Vehicle) object;
            BaseApplication.mInstance.put("key_VehicleInfo", vehicle);
            SharedPreUtil.putIntValue(context, "VehicleInfo_vtype", vehicle.vtype);
        }
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new VehicleInfoNet(context, build.toJson());
    }
}
