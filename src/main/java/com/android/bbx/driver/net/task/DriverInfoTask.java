/*
 * Loads the current driver's details and caches them in the application instance. It saves the
 * returned tc_id in shared preferences, chains a VehicleInfoTask for that tc_id and vehicle, and
 * then broadcasts action_get_info.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;
import android.content.Intent;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.official.driver.DriverInfoBuild;
import com.dranevo.api.sdk.model.official.driver.returns.Info;
import com.dranevo.api.sdk.net.official.driver.DriverInfoNet;

/**
 * @see 获取司机详细信息task
 **/
public class DriverInfoTask extends BaseBBXTask {
   DriverInfoBuild build;

    public DriverInfoTask(Context context) {
        super(context,false);
       build=new DriverInfoBuild(context);
       build.driver_id= ForSDk.getUid(context);
       // Uses the tc_id stored by an earlier DriverInfoTask or DriverTcenterTask, or "1" when none
       // has been stored yet.
       build.tc_id= SharedPreUtil.getStringValue(context,"tc_id_lbb","1");
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof Info) {
            Info driverInfo = (Info) object;
            BaseApplication.mInstance.put("key_DriverInfo", driverInfo.info);
            // The broadcast below is still sent when info is null, as long as the result is an
            // Info; the cache then holds null and no vehicle lookup starts.
            if(driverInfo.info!=null){
                SharedPreUtil.putStringValue(context,"tc_id_lbb",driverInfo.info.tc_id);
                new VehicleInfoTask(context,driverInfo.info.tc_id,driverInfo.info.vehicle_id,1).start();
            }
            context.sendBroadcast(new Intent("action_get_info"));
        }
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new DriverInfoNet(context, build.toJson());
    }
}
