/*
 * Uploads the driver's GPS position repeatedly while this task is the active uploader. start
 * records this task's random id in the static onlyTaskid and posts the TimerTask to a Handler.
 * Each run, if the id still matches, starts an UpGpsThread that builds the position, uploads it
 * through ForSDk.upGpsInfo and reposts the TimerTask after nextRefreshDelay, so runs are spaced 15
 * seconds after each upload finishes. Calling stop or starting another task changes onlyTaskid, so
 * the next run does nothing and the cycle ends.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.interfaces.comm.HttpComm;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.comm.gps.Position;
import com.dranevo.api.sdk.model.comm.gps.UpDriverGpsBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.util.Random;
import java.util.TimerTask;

public class UpDriverGpsTask implements CommValues, HttpComm {

    public static long onlyTaskid = 0l;
    public long taskId;
    public UpDriverGpsBuild build;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the task, which must therefore have one.
     */
    public Handler handler = new Handler();
    public long nextRefreshDelay = 15 * 1000;
    public Context context;


    public UpDriverGpsTask(Context context) {
        this.context = context;
        taskId = new Random().nextInt();
    }

    public UpDriverGpsBuild build() {
        if (build != null) {
            build = null;
        }
        build = new UpDriverGpsBuild(context);
        Position position = new Position(context);
        position.line_id = SharedPreUtil.getStringValue(context, "tc_id_lbb", "1");
        position.uid = ForSDk.getUid(context);
        position.location = ForSDk.getGps(context);

        build.command = 2;
        build.type = 1;
        build.position = position;
        // skip the upload when there is no usable GPS fix
        if ( null==position.location|| position.location.lat==0 ||position.location.lng==0
                ||position.location.lat<0 ||position.location.lng<0 ){
            // For example, a fix with lat 0, or with any negative lat or lng, returns null; the
            // new build is still kept in the field.
            return null;
        }else {
            return build;
        }
    }

    // only the most recently started task keeps rescheduling itself
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (onlyTaskid == taskId) {
                new UpGpsThread().start();
            }
        }
    };

    public void start() {
        onlyTaskid = taskId;
        handler.post(task);
    }

    public static void stop() {
        onlyTaskid = 0;
    }

    public class UpGpsThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                UpDriverGpsBuild build = build();
                if (build != null) {
                    Log.e("lbb", "------GetOrderTask---GPS---"+new JsonBuild().setModel(build).getJsonString());
                    ForSDk.upGpsInfo(ForSDk.getUid(context), new JsonBuild().setModel(build).getJsonString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reposted even after a skipped or failed upload, because exceptions are caught above;
            // the id check in the TimerTask is what ends the cycle.
            handler.postDelayed(task, nextRefreshDelay);
        }
    }
}
