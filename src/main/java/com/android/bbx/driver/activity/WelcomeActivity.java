/*
 * The welcome screen starts Baidu navigation engine setup, stores a device MAC address, then
 * requests the svconfig data. When that request succeeds or fails, BaseApplication.isMode picks
 * the update check: mode 0 runs UpdateTask, mode 2 runs MyQihooUpdate, which calls back
 * onQihooUpdate, and any other mode starts neither. Each update path ends in toLogin. toLogin
 * reads the stored uid, token and first_usring_lbb flag and routes to LoginActivity or
 * GuidePageActivity, or first refreshes the token through UpdataTokenTask. Every jump goes through
 * jumpActivity, which does nothing once the activity is finishing.
 */
package com.android.bbx.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.net.base.BaseAsyncTask;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.SvconfigTask;
import com.android.bbx.driver.services.UpgradeService;
import com.android.bbx.driver.services.qihoo.MyQihooUpdate;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.android.bbx.driver.util.IntentUtil;
import com.android.bbx.driver.util.LoginUtil;
import com.android.bbx.driver.util.MileTaskUtil;
import com.android.bbx.driver.util.Util;
import com.android.bbx.driver.view.marker.MarkerUtil;
import com.android.bbx.driver.view.widget.MyAlertDailog;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.comm.SvconfigBuild;
import com.dranevo.api.sdk.model.official.driver.returns.Svconfig;
import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.model.passanger.VersionBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.driver.TokenNet;
import com.dranevo.api.sdk.net.official.driver.VersionNet;
import com.gim.client;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页
 *
 * @ClassName: WelcomeActivity
 *
 * @Description: 欢迎页
 */
public class WelcomeActivity extends BaseActivity implements MyQihooUpdate.OnQihooUpdateListener{

	/**
	 * Records the engine init result in the application-wide isEngineInitSuccess flag so other
	 * screens can read it. The start callback is ignored.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener =
			new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			BaseApplication.mInstance.isEngineInitSuccess = true;
		}

		public void engineInitStart() {

		}

		public void engineInitFail() {
			BaseApplication.mInstance.isEngineInitSuccess = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar and navigation engine init are requested before the layout is set and
		// before the base class's onCreate runs.
		StatusBar.setTranslucentStatus(this, false,  0) ;
		initBaiduNaviEngine();
		setContentView(R.layout.nsdk_layout_rg_ui_layout);
		super.onCreate(savedInstanceState);
		// BaseApplication.mInstance is checked first so a missing application instance is skipped
		// rather than dereferenced.
		if (BaseApplication.mInstance != null) {
			BaseApplication.mInstance.addAppObserve();
		}
	}
	
	/**
	 * This is the last fallback for the device MAC. Any exception, such as a null WifiManager or
	 * null connection info, is caught and gives null.
	 */
	public String getWifiMacAddress(){
		String macAddress = null;
		try {
			WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macAddress= info.getMacAddress();
		} catch (Exception e) {
			macAddress=null;
			e.printStackTrace();
		}
		return macAddress;
		
	}

	@Override
	protected void initView() {
		// 百度导航语音初始化   只初始化一次即可
		BaiduTTSUtil.init();
		MarkerUtil.init();
		MileTaskUtil mMileTaskUtil = new MileTaskUtil();
		// Each source is tried only when the one before gave null or an empty string. Whatever the
		// chain ends with, even null, is still written to "imei_lbb".
		String deviceMac = SystemUtil.getMac(context);
		if(TextUtils.isEmpty(deviceMac)){
			deviceMac = SystemUtil.getMac();
			if(TextUtils.isEmpty(deviceMac)){
				deviceMac = SystemUtil.getLocalMacAddress();
				if(TextUtils.isEmpty(deviceMac)){
					deviceMac = getWifiMacAddress();
				}
			}
		}
		SharedPreUtil.putStringValue(context, "imei_lbb", deviceMac);
		// 请求svconfig数据
		SvconfigBuild mSvconfigBuild = new SvconfigBuild(context);
		// The request sends version 1 instead of the default 0 noted beside it.
		mSvconfigBuild.version=1;//默认0
		new SvconfigTask(context, mSvconfigBuild,new BaseBBXTask.Back() {

			@Override
			public void success(Object object) {
				// A null result starts no update check, so no screen is opened from this branch.
				if (object != null) {
					Svconfig mSvconfig = (Svconfig) object;
					Log.e("lbb","-----mSvconfig----"+mSvconfig.time);
					client mClient = SDK.GetSDK().mClient;
					// The svconfig time is handed to client through its static setTime.
					client.setTime(mSvconfig.time);
					switch (BaseApplication.isMode) {
					case 0:
						UpdateTask updateTask = new UpdateTask(context);
						updateTask.start();
						break;
					case 2:
						MyQihooUpdate mMyQihooUpdate = new MyQihooUpdate(WelcomeActivity.this, null, MyQihooUpdate.TYPE_QIDONG);
						mMyQihooUpdate.setOnQihooUpdateListener(WelcomeActivity.this);
						mMyQihooUpdate.onStart();
						break;
					}

				}
			}

			@Override
			public void fail(int httpcode, String msg, Object object) {
				Log.e("lbb","------WelcomeActivity----SvconfigTask");
				// Only network errors are shown as a toast. The failure branch then runs the same
				// mode switch as success, so a failed config request does not stop startup.
				if(httpcode == BaseAsyncTask.NET_ERROR){
					ToastUtil.showToast(context, msg);
				}
				switch (BaseApplication.isMode) {
				case 0:
					UpdateTask updateTask = new UpdateTask(context);
					updateTask.start();
					break;
				case 2:
					MyQihooUpdate mMyQihooUpdate = new MyQihooUpdate(WelcomeActivity.this, null, MyQihooUpdate.TYPE_QIDONG);
					mMyQihooUpdate.setOnQihooUpdateListener(WelcomeActivity.this);
					mMyQihooUpdate.onStart();
					break;
				}
			}

		}).start();
	}

	@Override
	protected void initData() {
	}

	/**
	 * Checks the server for a newer app version. It either shows the update dialog or goes on to
	 * toLogin.
	 */
	public class UpdateTask extends BaseBBXTask {

		public UpdateTask(Context conn) {
			super(conn, false);
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			VersionBuild versionBuild = new VersionBuild(context);
			// The request carries the installed version name, the official driver platform and the
			// UMENG_CHANNEL meta-data value.
			versionBuild.version = SystemUtil.getAppVersionName(context);
			versionBuild.platform = Config.getInstance().APP_PLATFROM_OFFICIAL_DRIVER;
			versionBuild.channel = SystemUtil.getMetaValue(context, "UMENG_CHANNEL");
			return new VersionNet(context, versionBuild.toJsonStr());
		}

		@Override
		public void onSuccess(Object object) {
			// Every outcome except an available update goes to toLogin: a null result, no update,
			// or an exception such as a failed cast.
			try {
				final Version update = (Version) object;
				if (update != null) {
					if (update.isUpdata()) {
						showNewDialog(update);
					} else {
						// 跳转到登陆页面
						toLogin();
					}
				} else {
					// 跳转到登陆页面
					toLogin();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 跳转到登陆页面
				toLogin();
			}

		}

		@Override
		public void onFailed(int httpcode, String msg, Object result) {
			super.onFailed(httpcode, msg, result);
			// 跳转到登陆页面
			toLogin();
		}

		/**
		 * Builds the update prompt. Cancel continues to toLogin. Either update button starts
		 * UpgradeService with the download URL and version.
		 */
		private void showNewDialog(final Version update) {
			final MyAlertDailog dialog = new MyAlertDailog(context);
			dialog.setTitle("提醒");
			dialog.setContent("发现新版本，是否要马上更新？");
			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

				@Override
				public void onClickLeft() {
					dialog.dismiss();
					// 跳转到登陆页面
					toLogin();
				}
			});
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

				@Override
				public void onClickRight() {
					dialog.dismiss();
					// 点击了更新，开启更新服务
					Intent intent = new Intent(UpdateTask.this.context, UpgradeService.class);
					intent.putExtra("intent_url", update.download_url);
					intent.putExtra("intent_version", update.version);
					UpdateTask.this.context.startService(intent);

					// 如果是强制更新，则关闭界面
					if (update.isForce()) {
						finish();
						Process.killProcess(Process.myPid());
					}
				}
			});
			dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

				@Override
				public void onClickSingle() {
					dialog.dismiss();
					// 点击了更新，开启更新服务
					Intent intent = new Intent(UpdateTask.this.context, UpgradeService.class);
					intent.putExtra("intent_url", update.download_url);
					intent.putExtra("intent_version", update.version);
					UpdateTask.this.context.startService(intent);

					// 如果是强制更新，则关闭界面
					if (update.isForce()) {
						finish();
						Process.killProcess(Process.myPid());
					}
				}
			});
			// 非强制更新显示取消和更新，强制更新只显示更新
			if (!update.isForce()) {
				dialog.setLeftButtonText("取消");
				dialog.setRightButtonText("更新");
			} else {
				dialog.setSingle("更新");
			}
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}

	}

	private long time_start;
	private long time_end;

	/**
	 * Keeps the splash on screen for about two seconds in total from time_start. For example, 500
	 * ms elapsed gives a 1500 ms delay, and 2500 ms elapsed gives the 100 ms minimum.
	 */
	private void jumpActivity(long time_start, long time_end, Class<?> cls) {
		long timeDiff = 0;
		time_end = time_end - time_start;
		if (time_end > 2000) {
			timeDiff = 100;
		} else {
			timeDiff = 2000 - time_end;
		}
		jumpActivity(cls, timeDiff);
	}

	/**
	 * The isFinishing check stops a late callback from opening a screen after this activity has
	 * closed. The Bundle overload below does the same.
	 */
	private void jumpActivity(Class<?> cls, long time) {
		if (!isFinishing()) {
			IntentUtil.toActivity(context, cls, time);
		}
	}
	private void jumpActivity(Class<?> cls, long time, Bundle bundle) {
		if (!isFinishing()) {
			IntentUtil.toActivity(context, cls, time,bundle);
		}
	}

	/**
	 * Routing by stored state. A missing token or uid never reaches the network. With both present
	 * and a network, first_usring_lbb equal to 1 triggers a token refresh. Otherwise the guide
	 * page opens with key_usring_lbb 0.
	 */
	private void toLogin() {
		String uid = SharedPreUtil.getStringValue(context, "open_uid_lbb", null);
		String token = SharedPreUtil.getStringValue(context, "access_token_lbb", null);
		// 如果是未登陆
		Log.e("xxx", "sha_uid ==" + uid);
		Log.e("xxx", "sha_token empty ==" + TextUtils.isEmpty(token));
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
			// A value of 1 goes to login after 2000 ms. Any other value, including the default 0,
			// shows the guide page after 2500 ms.
			int isFirst = SharedPreUtil.getIntValue(context, "first_usring_lbb", 0);
			//如果是第一次使用
			if(isFirst ==1){
				jumpActivity(LoginActivity.class, 2000);
			}else{
				Bundle bundle = new Bundle();
				bundle.putInt("key_usring_lbb", 0);
				jumpActivity(GuidePageActivity.class, 2500, bundle);
			}
		} else {
			// Without a network the token is not checked, and the same login-or-guide choice is
			// made as for a logged-out user.
			if (!SystemUtil.getNetworkStatus(context)) {// 无网络
				int isFirst = SharedPreUtil.getIntValue(context, "first_usring_lbb", 0);
				//如果是第一次使用
				if(isFirst ==1){
					jumpActivity(LoginActivity.class, 2000);
				}else{
					Bundle bundle = new Bundle();
					bundle.putInt("key_usring_lbb", 0);
					jumpActivity(GuidePageActivity.class, 2500, bundle);
				}
			} else {
				int isFirst = SharedPreUtil.getIntValue(context, "first_usring_lbb", 0);
				if(isFirst ==1){
					// 调用Token获取
					UpdataTokenTask task = new UpdataTokenTask(context, uid, token);
					task.start();
				}else{
					Bundle bundle = new Bundle();
					bundle.putInt("key_usring_lbb", 0);
					jumpActivity(GuidePageActivity.class, 2500, bundle);
				}
			}
		}

	}

	/**
	 * Validates the stored uid and token with the server. The constructor sets the outer
	 * time_start, which onFailed uses to work out the remaining splash delay.
	 */
	private class UpdataTokenTask extends BaseBBXTask {
		String uid;
		String token;

		public UpdataTokenTask(Context conn, String uid, String token) {
			super(conn, false);
			this.uid = uid;
			this.token = token;
			time_start = System.currentTimeMillis();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			Token tk = new Token(context);
			tk.access_token = token;
			tk.uid = uid;
			String json = new JsonBuild().setModel(tk).getJson();
			return new TokenNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {
			// The same uid and token that were sent are saved again after success.
			SharedPreUtil.putStringValue(context, "access_token_lbb", token);
			SharedPreUtil.putStringValue(context, "open_uid_lbb", uid);
			time_end = System.currentTimeMillis();
			int isFirst = SharedPreUtil.getIntValue(context, "first_usring_lbb", 0);
			//如果是第一次使用
			if(isFirst ==1){
				// 跳入主页面
				jumpActivity(MainActivity.class, 0);
				if (BaseApplication.mInstance != null) {
					BaseApplication.mInstance.addAppObserve();
				}
				LoginUtil.loginSuccess(context, uid, token);
			}else{
				Bundle bundle = new Bundle();
				// On success the guide page gets key_usring_lbb 1, while every failure path passes
				// 0.
				bundle.putInt("key_usring_lbb", 1);
				jumpActivity(GuidePageActivity.class, 2500, bundle);
			}
		}


		@Override
		public void onFailed(int httpcode, String msg, Object object) {
			super.onFailed(httpcode, msg, object);
			Log.e("onFailed", "-------status--:" + httpcode + "-------msg--:" + msg);
			time_end = System.currentTimeMillis();
			int isFirst = SharedPreUtil.getIntValue(context, "first_usring_lbb", 0);
			//如果是第一次使用
			if(isFirst ==1){
				// On failure login opens after the time-based delay, not a fixed one.
				jumpActivity(time_start, time_end, LoginActivity.class);
			}else{
				Bundle bundle = new Bundle();
				bundle.putInt("key_usring_lbb", 0);
				jumpActivity(GuidePageActivity.class, 2500, bundle);
			}
			
		}

	}

	/**
	 * Uses the SD card directory from Util and reports the init result through
	 * mNaviEngineInitListener.
	 */
	private void initBaiduNaviEngine(){
		BaiduNaviManager.getInstance().initEngine(this, Util.getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {

			@Override
			public void onAuthResult(int status, String msg) {
				String str = null;
				if (status != 0) {
					str = "key校验失败, " + msg;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		});
	}
	@Override
	protected void onPause() {
		// onPageEnd pairs with the onPageStart call in onResume, so Umeng times this page only
		// while it is visible.
		MobclickAgent.onPageEnd("WelcomeActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("WelcomeActivity");
		super.onResume();
	}

	/**
	 * Called when the Qihoo update flow in mode 2 is done. Startup then continues the same way as
	 * after UpdateTask.
	 */
	@Override
	public void onQihooUpdate() {
		toLogin();
	}

}
