/*
 * Retries the SDK login every ten seconds while the network is up and ForSDk.loginflag is 0. Each
 * attempt runs on a new thread and broadcasts action_on_line after the login call. The static
 * onlyTaskid lets only the most recently started instance keep looping, so stop() or a newer
 * start() ends the loop.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.interfaces.comm.HttpComm;
import com.dranevo.androidapi.util.SystemUtil;

import java.util.Random;
import java.util.TimerTask;

/**
 * 定时尝试SDK登录的task
 **/
public class DriverSdkLoginTask implements CommValues, HttpComm {
	public static long onlyTaskid = 0;
	public Context context;
	public long taskId;
	public long nextRefreshDelay = 10 * 1000;
	public Handler handler = new Handler();

	public DriverSdkLoginTask(Context context) {
		this.context = context;
		taskId = new Random().nextInt();
	}

	/**
	 * 启动task
	 */
	public void start() {
		onlyTaskid = taskId;
		handler.post(task);
	}

	/**
	 * 停止task
	 */
	public static void stop() {
		onlyTaskid = 0;
	}

	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// When another instance has started, or stop() has been called, the ids differ,
			// nothing is rescheduled and this instance's loop ends.
			if (onlyTaskid == taskId) {
				new GetSdkLoginTask().start();
			}
		}
	};

	public class GetSdkLoginTask extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				if ( SystemUtil.getNetworkStatus(context)&&ForSDk.loginflag==0) {
					Log.e("lbb", "-------GetSdkLoginTask------");
					ForSDk.login(context);
					context.sendBroadcast(new Intent("action_on_line"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The task is rescheduled even after a skipped or failed attempt, and it is posted
			// back to the constructing thread's looper.
			handler.postDelayed(task, nextRefreshDelay);

		}
	}
}
