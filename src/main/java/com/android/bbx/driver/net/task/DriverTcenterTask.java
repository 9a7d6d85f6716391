/*
 * Looks up the current driver's group list without a dialog. It saves the first entry's tc_id
 * under tc_id_lbb, the preference that DriverInfoTask reads when it is constructed.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.official.driver.DriverTcenterBuild;
import com.dranevo.api.sdk.model.official.driver.returns.DriverTcenter;
import com.dranevo.api.sdk.net.official.driver.DriverTcenterNet;

/**
 * @see 获取司机集团信息task
 **/
public class DriverTcenterTask extends BaseBBXTask {
    DriverTcenterBuild build;

    public DriverTcenterTask(Context context) {
        super(context,false);
        build=new DriverTcenterBuild(context);
        // The driver id is taken when the task is constructed.
        build.driver_id= ForSDk.getUid(context);
    }

    @Override
    public void onSuccess(Object object) {
        if(object!=null&&object instanceof DriverTcenter){
            DriverTcenter driver=(DriverTcenter)object;
            // A null or empty list leaves the stored tc_id unchanged; when there are several
            // entries, only the first is kept.
            if(driver.list!=null&&!driver.list.isEmpty()){
                SharedPreUtil.putStringValue(context,"tc_id_lbb",driver.list.get(0).tc_id);
            }
        }
    }

    @Override
    public void onFailed(int status, String msg, Object result) {
        super.onFailed(status, msg, result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new DriverTcenterNet(context,build.toJson());
    }
}
