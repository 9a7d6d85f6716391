/*
 * Static entry points that forward to the shared SDK singleton, using the uid and token that
 * BaseSDK keeps in preferences. Per the docs, init must run first and login after it, while
 * unlogin disconnects the stored uid and resets loginflag. Offline-notification pulls read the
 * last stored offline id and send it as a JSON request. Observers, the background NotifyService
 * and GPS uploads are also passed straight through.
 */
package com.android.bbx.driver;

import android.content.Context;
import android.content.Intent;

import com.android.bbx.driver.services.NotifyService;
import com.android.bbx.driver.util.Logs;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.Observer;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.comm.OffLineBuild;
import com.dranevo.api.util.LogUtils;

public class ForSDk extends BaseSDK {
	/**
	 * Only reset to 0 in unlogin; nothing in this class sets it to another value.
	 */
	public static int loginflag = 0;

	/**
	 * sdk 初始化(必执行)
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		SDK.GetSDK().init(context);
		LogUtils.debug(TimeUtil.getTime() +  " init = ");
	}

	/**
	 * sdk 登录（初始化完成调用）
	 * 
	 * @param context
	 */
	public static void login(Context context) {
		String uid = getUid(context);
		String token = getToken(context);
		// Empty strings are passed on as they are if no credentials have been stored or clearLogin
		// has run.
		SDK.GetSDK().login(uid, token);
		LogUtils.debug(TimeUtil.getTime() +  " login = " + uid);
	}

	/**
	 * sdk 退出登录（初始化完成调用）
	 * 
	 */
	public static void unlogin(Context context) {
		String uid = getUid(context);
		SDK.GetSDK().disconnect(uid);
		// Reset after the disconnect call, so the flag reads 0 once logout has been requested.
		ForSDk.loginflag = 0;
		LogUtils.debug(TimeUtil.getTime() +  " unlogin = " + uid);
	}

	/**
	 * sdk 请求获取离线通知
	 * 
	 */
	public static void getOffNotify(Context context) {
		Logs.e("---------getOffNotify--------");
		OffLineBuild offLineBuild = new OffLineBuild(context);
		offLineBuild.uid = getUid(context);
		// The starting offline id for the pull; 0 when no id has been stored under this key.
		offLineBuild.start_id = SharedPreUtil.getLongValue(context,
				"offline_id_lbb", 0);
		String data = offLineBuild.toJsonStr();
		// The uid is read from preferences a second time, so it matches offLineBuild.uid unless
		// the stored value changes in between.
		getOffLine(getUid(context), data);
		LogUtils.debug(TimeUtil.getTime() +  " getOffNotify  ");
	}

	/**
	 * sdk Observer(添加监听器)
	 * 
	 */
	public static void addSDkObs(Observer obs) {
		SDK.GetSDK().addObs(obs);
	}

	/**
	 * sdk Observer(注销监听器)
	 * 
	 */
	public static void remSDKObs(Observer obs) {
		SDK.GetSDK().removeObs(obs);
	}

	/**
	 * sdk Observer(清除所有监听器)
	 * 
	 */
	public static void clean() {
		// Removes every registered observer at once, including any that addSDkObs added elsewhere.
		SDK.GetSDK().clearObs();
	}

	/**
	 * sdk 开启后台service
	 * 
	 */
	public static void startSDkService(Context context) {
		Intent intent = new Intent(context, NotifyService.class);
		context.startService(intent);
	}

	/**
	 * sdk 停止后台service
	 * 
	 */
	public static void stopSDKService(Context context) {
		Intent intent = new Intent(context, NotifyService.class);
		intent.putExtra("exit", true);
		context.stopService(intent);
	}

	/**
	 * 请求上传司机位置信息
	 * 
	 * @param uid
	 * @param data
	 */
	public static void upGpsInfo(String uid, String data) {
		// Uses the fixed request name "up_driver_gps" for every upload, unlike getOffLine.
		SDK.GetSDK().request(uid, "up_driver_gps",
				Config.getInstance().SERVICE_TYPE_UP_GPS, data);
		LogUtils.debug(TimeUtil.getTime() +  " upGpsInfo  ");
	}

	/**
	 * sdk 请求离线推送信息
	 * 
	 * */
	public static void getOffLine(String uid, String data) {
		// Appending the current milliseconds gives each pull its own request name, so repeated
		// pulls are not sent under one identical name.
		SDK.GetSDK().request(uid, "sn_get_off_line_" + System.currentTimeMillis(),
				Config.getInstance().SERVICE_TYPE_PULL, data);
		LogUtils.debug(TimeUtil.getTime() +  " getOffLine  ");
	}

}
