/*
 * Keeps the driver's push connection logged in while the service runs and routes the messages
 * pushed to it. onCreate starts DriverSdkLoginTask; each start command registers the service as an
 * SDK observer and logs in with the uid and token read from shared preferences, or stops the
 * service when either is empty. onNotify turns login-status changes into online or offline events,
 * starts or stops GPS uploads, and on going offline refreshes the token through UpdataTokenTask,
 * guarded by the shared isLoading flag. Offline and online messages go to the Notify handlers, and
 * onDestroy undoes the registration, the login and the tasks.
 */
package com.android.bbx.driver.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.activity.GuidePageActivity;
import com.android.bbx.driver.activity.LoginActivity;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.interfaces.comm.HttpComm;
import com.android.bbx.driver.interfaces.notify.Publisher;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.DriverSdkLoginTask;
import com.android.bbx.driver.net.task.UpDriverGpsTask;
import com.android.bbx.driver.util.LoginUtil;
import com.android.bbx.driver.util.Logs;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.gclient.Observer;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.driver.TokenNet;
import com.dranevo.api.util.LogUtils;

import org.json.JSONObject;

public class NotifyService extends Service implements Observer, CommValues {
	protected String uid;
	protected String token;
	protected Context context;
	/**
	 * Set true when an UpdataTokenTask is constructed and cleared in its background step, so
	 * offline notices arriving in that window do not start a second refresh.
	 */
	protected boolean isLoading = false;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		ForSDk.addSDkObs(this);
		init();
		Logs.e("------NotifyService--onStart-");
	}

	@Override
	public void onCreate() {
		context = this;
		// Runs once per service instance, while the SDK login in init runs again on every start
		// command.
		new DriverSdkLoginTask(context).start();
		super.onCreate();
		Logs.e("------NotifyService--onCreate-");
	}

	protected void init() {
		iniData();
		// Both values must be non-empty: with either missing there is nothing to log in with, so
		// the service stops itself instead of staying idle.
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
			SDK.GetSDK().login(uid, token);
		} else {
			stopSelf();
		}
	}

	protected void iniData() {
		// The empty-string defaults make a missing key fail the check in init, the same as a blank
		// value.
		uid = SharedPreUtil.getStringValue(context, "open_uid_lbb", "");
		token = SharedPreUtil.getStringValue(context, "access_token_lbb", "");
	}

	/**
	 * 获取token
	 */
	private class UpdataTokenTask extends BaseBBXTask {

		public UpdataTokenTask(Context context) {
			super(context, false);
			isLoading = true;
		}

		@Override
		protected Object doInBackground(Object... arg) {
			Token token = new Token(context);
			token.access_token = ForSDk.getToken(context);
			token.uid = ForSDk.getUid(context);
			String tParams = new JsonBuild().setModel(token).getJson1();
			// The flag is cleared once the request object is built, before onSuccess or onFailed
			// runs, so the guard does not cover the whole round trip.
			isLoading = false;
			return new TokenNet(context, tParams);
		}

		@Override
		public void onSuccess(Object object) {
			ForSDk.login(context);
		}

		@Override
		public void onFailed(int status, String msg, Object result) {
			super.onFailed(status, msg, result);
			// Codes -11, -10105 and -10108 (which BaseAsyncTask hands on as OUTTIME_TOKEN) force
			// logout and a fresh login, unless LoginActivity or GuidePageActivity is already
			// running, so a second login screen is not opened. Any other failure retries
			// ForSDk.login, the same as success.
			if (status == -11 || status == -10105 || status == -10108 || status == OUTTIME_TOKEN) {
				boolean isLogin = SystemUtil
						.isActRunning(context, LoginActivity.class.getName());
				if (!isLogin) {
					// 如果没有实现后台登录失败，就会执行LoginUtil登录
					Logs.e("--LBB--UpdataTokenTask----status: " + status);
					boolean isGuideRunning = SystemUtil.isActRunning(context,
							GuidePageActivity.class.getName());
					if (!isGuideRunning) {
						ForSDk.unlogin(context);
						LoginUtil.reLogin(context);
					}
				}
			} else {
				ForSDk.login(context);
			}

		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onNotify(GMsg notify) {
		if (notify != null) {
			LogUtils.debug("[sdk_push_time:]->[消息类型：" + notify.type + "]");
			LogUtils.debug("[sdk_push_time:]->[消息内容:" + notify.msg + "]");
			LogUtils.debug("[sdk_push_time:]->[消息数据:" + notify.data + "]");
			Logs.e("[sdk_push_time:]->[消息内容：" + notify.msg + "]");
			Logs.e("[sdk_push_time:]->[消息类型：" + notify.type + "]");
			Logs.e("[sdk_push_time:]->[消息数据：" + notify.data + "]");
			switch (notify.type) {
			// 连接状态
			case GMsg.NOTIFY_TYPE_LOGIN_STATUS_CHANGE:
				Logs.e("------notify.stauts-----: " + notify.stauts);
				// Only NOTIFY_lOGIN_OK counts as online; any other status is handled as offline.
				if (notify.stauts == GMsg.NOTIFY_lOGIN_OK) {
					ForSDk.loginflag = 1;
					ForSDk.getOffNotify(context);
					Publisher.publish(HttpComm.NOTIFY_ACCOUNT_ONLINE, null);
					new UpDriverGpsTask(context).start();
				} else {
					ForSDk.loginflag = 0;
					Publisher.publish(HttpComm.NOTIFY_ACCOUNT_OFFLINE, null);
					UpDriverGpsTask.stop();
					// A refresh already in progress is only logged, not restarted.
					if (!isLoading) {
						LogUtils.debug(TimeUtil.getTime()
								+ "new UpdataTokenTask(context).start()");
						new UpdataTokenTask(context).start();
					} else {
						LogUtils.debug(TimeUtil.getTime()
								+ "UpdataTokenTask is loading");
					}
				}
				break;
			// 离线消息
			case GMsg.NOTIFY_TYPE_RESOPNE:
				try {
					// The cast assumes the data is a JSONObject; a failed cast or a handler error
					// is caught and logged, so one bad message does not end notify handling.
					Notify.Response.onBack(context, (JSONObject) notify.data);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.debug("离线消息_error" + e.getLocalizedMessage());
					Logs.e("离线消息_error" + e.getLocalizedMessage());
				}
				break;
			// 在线消息
			case GMsg.NOTIFY_TYPE_ONLINE:
				try {
					Notify.Message.onLineNotify(context, (JSONObject) notify.data);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.debug("在线消息_error" + e.getLocalizedMessage());
					Logs.e("在线消息_error" + e.getLocalizedMessage());
				}
				break;
			default:
				break;
			}
		}
		// Returns 0 for every message type, handled or not.
		return 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the login and GPS tasks and unregisters the observer before logging out, so no
		// further notices reach this destroyed service.
		DriverSdkLoginTask.stop();
		ForSDk.remSDKObs(this);
		ForSDk.unlogin(context);
		UpDriverGpsTask.stop();
	}
}
