/*
 * Runs the driver login screen, where a phone field and a four-digit code field gate two buttons:
 * one requests a verification code and one submits the login. Text watchers re-check the fields on
 * every edit and enable or disable the buttons. GetCodeTask sends the code request and, on
 * success, starts a 60-second CountDownTask that keeps the request button disabled and shows the
 * seconds left. LoginTask posts the phone, the code and a device MAC. On success it stores the uid
 * and token in shared preferences, opens MainActivity and finishes. The tasks and the timer all
 * write to the activity's views, so their callbacks also reset button states and field focus.
 */
package com.android.bbx.driver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.android.bbx.driver.util.IntentUtil;
import com.android.bbx.driver.util.LoginUtil;
import com.android.bbx.driver.util.Logs;
import com.android.bbx.driver.util.StringUtil;
import com.android.bbx.driver.view.widget.MyAlertDailog;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.model.official.driver.Code;
import com.dranevo.api.sdk.model.official.driver.Login;
import com.dranevo.api.sdk.model.official.driver.LoginBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.driver.CodeNet;
import com.dranevo.api.sdk.net.official.driver.LoginNet;
import com.umeng.analytics.MobclickAgent;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends BaseActivity {

	@InjectView(R.id.login_tx_btn) TextView  login_tx_btn;
	@InjectView(R.id.forgetPwd) TextView  forgetPwd;
	@InjectView(R.id.et_usernum) EditText et_usernum;
	@InjectView(R.id.et_userpwd) EditText et_code;

	@InjectView(R.id.driverAdd) TextView  driverAdd;
	@InjectView(R.id.tv_code) TextView tv_code;	
	
	/**
	 * Holds the running countdown, or null when none is running; startCountTask and stopCountTask
	 * keep at most one alive.
	 */
	private CountDownTask countDownTask;
	
	@InjectView(R.id.login_agreement) TextView  login_agreement;
	
	protected void onCreate(Bundle savedInstanceState) {

		StatusBar.setTranslucentStatus(this,false, 0);
			setContentView(com.baidu.navisdk.R.layout.nsdk_layout_rg_bubble_view);
		super.onCreate(savedInstanceState);
		isMainActivity = true;

	}

	@Override
	protected void initView() {
		tx_title.setText(getResources().getString(com.baidu.navisdk.R.id.nav_hud_head_miles));
		tx_mine.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		
		// Prefills the phone saved by the last successful code request or login. It is set before
		// the watchers are attached, so they do not fire for it, which is why the button states
		// are computed once more at the end of this method.
		String phonenumber = SharedPreUtil.getStringValue(context, "sha_phone_lbb", "");
		
		et_usernum.setText(phonenumber);
		// Places the cursor after the last character, e.g. position 11 for a stored 11-digit
		// phone.
		et_usernum.setSelection(et_usernum.getText().toString().length());		
		
	    et_usernum.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

					// The phone must match 1 followed by ten digits: 13812345678 passes, while
					// 1381234567 (ten digits) does not. The phone alone decides the code button,
					// while the login button also needs the code field to match four digits.
					String usernum = et_usernum.getText().toString();
					String userpwd = et_code.getText().toString();
					if (StringUtil.isRule(context, "1\\d{10}", usernum,-1)) { 
						tv_code.setEnabled(true);
						tv_code.setTextColor(getResources().getColor(R.color.maincolor));
						tv_code.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night));
					} else {
						tv_code.setEnabled(false);
						tv_code.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
						tv_code.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal));
					}
					if (StringUtil.isRule(context, "1\\d{10}", usernum,-1) && StringUtil.isRule(context, "\\d{4}", userpwd,-1)) { 
						login_tx_btn.setEnabled(true);
						login_tx_btn.setTextColor(getResources().getColor(R.color.maincolor));
						login_tx_btn.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return));
					} else {
						login_tx_btn.setEnabled(false);
						login_tx_btn.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
						login_tx_btn.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night));
					}
				}
			});
			et_code.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Editing the code affects only the login button; the code-request button
					// depends on the phone alone.
					String usernum = et_usernum.getText().toString();
					String userpwd = et_code.getText().toString();
					if (StringUtil.isRule(context, "1\\d{10}", usernum,-1) && StringUtil.isRule(context, "\\d{4}", userpwd,-1)) { 
						login_tx_btn.setEnabled(true);
						login_tx_btn.setTextColor(getResources().getColor(R.color.maincolor));
						login_tx_btn.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return));
					} else {
						login_tx_btn.setEnabled(false);
						login_tx_btn.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
						login_tx_btn.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night));
					}
				}
			});


		// Applies the same checks as the watchers, once, for the prefilled phone.
		if (StringUtil.isRule(context, "1\\d{10}", et_usernum.getText().toString(),-1)) { // 如果手机号符合规定，就进行点击事件的处理，否则将背景换成不可点的样式
			tv_code.setEnabled(true);
			tv_code.setTextColor(getResources().getColor(R.color.maincolor));
			tv_code.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night));
		} else {
			tv_code.setEnabled(false);
			tv_code.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
			tv_code.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal));
		}
		if (StringUtil.isRule(context, "1\\d{10}", et_usernum.getText().toString(),-1) && StringUtil.isRule(context, "\\d{4}", et_code.getText().toString(),-1)) { // 如果手机号符合规定，就进行点击事件的处理，否则将背景换成不可点的样式
			login_tx_btn.setEnabled(true);
			login_tx_btn.setTextColor(getResources().getColor(R.color.maincolor));
			login_tx_btn.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return));
		} else {
			login_tx_btn.setEnabled(false);
			login_tx_btn.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
			login_tx_btn.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off_night));
		}
	}
	@Override
	protected void initData() {
		// Reacts only to connectivity changes and shows a toast when the device has no network
		// left; the base handler runs first for every broadcast.
		receiver = new BaseBroadcast(this) {

			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					boolean networkStatus = SystemUtil.getNetworkStatus(context);
					if (!networkStatus) {
						ToastUtil.showToast(context, "网络已断开");
						return;
					}
				}
			}
		};
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(receiver, intentfilter);
	}
	
	@OnClick({R.id.login_tx_btn, R.id.forgetPwd, R.id.tv_code,R.id.driverAdd,R.id.login_agreement})
	public void onClick(View v) {
		
		// The three branches with empty bodies consume their clicks without doing anything; ids
		// not listed fall through to the base class handler.
		switch (v.getId()) {
		case R.id.tv_code:
			// The button is disabled while the phone is invalid and for the whole countdown, so
			// this check blocks repeat requests.
			if (tv_code.isEnabled())
				startVerifyTask(); // 启动获取验证码的任务
			break;
		case R.id.login_tx_btn:
			startLoginTask();
			break;
		case R.id.driverAdd:
			break;
		case R.id.login_agreement:
			break;
		case R.id.forgetPwd:
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void startVerifyTask() {
		String username = et_usernum.getText().toString();
		// Validates the phone again at click time rather than trusting the button state. Without a
		// connection nothing is sent; the user hears and sees a notice instead.
		if (StringUtil.isRule(context, "1\\d{10}", username,com.baidu.navisdk.R.id.nsdk_rg_space_search_layout_parking)) {
			if (SystemUtil.getNetworkStatus(context)) {
				
				new GetCodeTask(context, username).start();
			} else {
				BaiduTTSUtil.play(context, com.baidu.navisdk.R.id.nsdk_rg_space_search_line_iv2); // 播报网络已经断开
				ToastUtil.showToast(context, com.baidu.navisdk.R.id.nsdk_rg_space_search_line_iv2);
			}
		}
	}

	private void startLoginTask() {
		// Disabled up front so a second tap cannot start a second LoginTask. Each path here that
		// does not start the task turns it back on, and LoginTask.onFailed does the same after a
		// failed attempt.
		login_tx_btn.setEnabled(false);
		String username = et_usernum.getText().toString();
		String password = et_code.getText().toString();
		if (StringUtil.isRule(context, "1\\d{10}", username,com.baidu.navisdk.R.id.nsdk_rg_space_search_layout_parking) && StringUtil.isRule(context, "\\d{4}", password,com.baidu.navisdk.R.id.nsdk_rg_space_search_parking_btn)) {
			if (SystemUtil.getNetworkStatus(context)) {
				new LoginTask(context, username, password).start();
			} else {
				BaiduTTSUtil.play(context, com.baidu.navisdk.R.id.bnav_rg_iv_netrefresh_newbie_close); // 播报网络已经断开
				ToastUtil.showToast(context, com.baidu.navisdk.R.id.bnav_rg_iv_netrefresh_newbie_close);
				login_tx_btn.setEnabled(true);
			}
		}
		else{
			login_tx_btn.setEnabled(true);

		}
	}

	/**
	 * 开启60秒倒计时
	 */
	private void startCountTask() {
		// Cancelling the old timer first keeps two timers from writing to the same button.
		if (countDownTask != null)
			stopCountTask();
		countDownTask = new CountDownTask();
		countDownTask.start();
	}

	/**
	 * 停止60秒倒计时
	 */
	private void stopCountTask() {
		// The finally block restores the request button and unlocks the phone field even if cancel
		// throws. Unlike onFinish, it leaves the code field's focus state alone.
		try {
			if (countDownTask != null) {
				countDownTask.cancel();
				countDownTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 初始化获取密码按钮
			tv_code.setTextColor(getResources().getColor(R.color.maincolor));
			tv_code.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night));
			tv_code.setText(com.baidu.navisdk.R.id.nav_hud_ui);
			tv_code.setEnabled(true);
			et_usernum.setFocusableInTouchMode(true);
			et_usernum.setFocusable(true);
			et_usernum.setSelection(et_usernum.getText().toString().length());
		}
	}

	@Override
	protected void desotryItems() {
		super.desotryItems();
	}

	/**
	 * 登录任务
	 */
	public class LoginTask extends BaseBBXTask {

		/**
		 * code is the entered verification code and is sent as vcode.
		 */
		String phone, code;

		public LoginTask(Context context, String phone, String code) {
			super(context);
			this.code = code;
			this.phone = phone;
		}

		@Override
		public void onSuccess(Object object) {
			// Stays disabled on success because the screen is about to finish.
			login_tx_btn.setEnabled(false);
			if (object != null && object instanceof Login) {
				Login login = (Login) object;
				if (login != null) {
		    		// 保存登录手机号
					SharedPreUtil.putStringValue(context, "sha_phone_lbb", phone);
					
					// Compares the phone field with the phone of the previous login. If the stored
					// value is not contained in the field, the account has changed. In that case
					// the values under reason, VehicleInfo_vtype, tc_id_lbb, tc_service_tel_lbb
					// and offline_id_lbb are reset before the new phone is recorded.
					String lastPhone = SharedPreUtil.getStringValue(context, "sha_phone_c_lbb", "");
					if(et_usernum.getText().toString().contains(lastPhone)){
						SharedPreUtil.putStringValue(context, "sha_phone_c_lbb", phone);
					}else{//重新登陆其他账户
						SharedPreUtil.putStringValue(context, "reason", "");
						SharedPreUtil.putIntValue(context, "VehicleInfo_vtype", 0);

						SharedPreUtil.putStringValue(context, "tc_id_lbb", "");
						SharedPreUtil.putStringValue(context, "tc_service_tel_lbb", "");
						SharedPreUtil.putIntValue(context, "VehicleInfo_vtype", 0);
						SharedPreUtil.putLongValue(context, "offline_id_lbb", 0L);
		    				
						SharedPreUtil.putStringValue(context, "sha_phone_c_lbb", phone);
					}
					
    				// uid and access_token are saved before MainActivity starts and are also
    				// passed on to LoginUtil.loginSuccess.
    				SharedPreUtil.putStringValue(context, "open_uid_lbb", login.uid);
    				SharedPreUtil.putStringValue(context, "access_token_lbb", login.access_token);

					Log.e("instance", "---------SHA_UID---SHA_UID-----:"+login.uid);
					IntentUtil.toActivity(context, MainActivity.class);
					
					if (null != BaseApplication.mInstance) {
						BaseApplication.mInstance.addAppObserve();
					}
					
					LoginUtil.loginSuccess(context,login.uid,login.access_token);
					
					// Finishing removes the login screen from the back stack, so pressing back in
					// MainActivity does not return here.
					finish();
				}
			}
		}

		@Override
		public void onFailed(int status, String msg, Object object) {
			login_tx_btn.setEnabled(true);
			// Statuses -3 and -102 get a modal dialog plus a spoken message saying the phone is
			// not authorised. Every other status has the server's message spoken and shown as a
			// toast.
			if(status==-3||status==-102){
				final MyAlertDailog dialog = new MyAlertDailog(context);
				dialog.setTitle(getString(com.baidu.navisdk.R.id.bnav_rg_btn_location));
				dialog.setContent("您的手机号尚未被授权，请联系您的车辆服务商开通服务!");
				dialog.setSingle("确定");
				if (dialog != null && ! dialog.isShowing()) dialog.show();
				dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener(){
					@Override
					public void onClickSingle() {
						dialog.dismiss();
					}
				});
		    		BaiduTTSUtil.play(context, "您的手机号尚未被授权，请联系您的车辆服务商开通服务!"); // 播报错误信息
			}
			else{
				BaiduTTSUtil.play(context, msg); // 播报错误信息
				ToastUtil.showToast(context, msg);
			}
		}

		@Override
		protected Object doInBackground(Object... args) {
			LoginBuild login = new LoginBuild(context);
			login.phone = phone;
			login.vcode = code;
			login.type = Config.getInstance().APP_ACCOUNT_DRIVER;
			//获取MAC地址
			login.imei = SystemUtil.getMac(context);
			if(TextUtils.isEmpty(login.imei)){
				login.imei = SystemUtil.getMac();
				if(TextUtils.isEmpty(login.imei)){
					login.imei = SystemUtil.getLocalMacAddress();
					if(TextUtils.isEmpty(login.imei)){
						login.imei = getWifiMacAddress();
						if(TextUtils.isEmpty(login.imei)){
							login.imei = "00:16:E8:3E:DF:67";
						}
					}
				}
			}
			// The model is serialized to JSON and wrapped in a LoginNet, which is returned to
			// BaseBBXTask.
			String json = new JsonBuild().setModel(login).getJson();
			return new LoginNet(context, json);
		}
	}

	/**
	 * 获取验证码任务
	 * 
	 */
	public class GetCodeTask extends BaseBBXTask {
		public String phone;

		public GetCodeTask(Context context, String phone) {
			super(context);
			this.phone = phone;
			
			// Runs when the task is constructed, before the request is sent. The phone field is
			// locked so the number cannot change while a code is pending, and focus is handed to
			// the code field.
			et_usernum.setFocusableInTouchMode(false);
			et_usernum.setFocusable(false);
			
			et_code.setFocusableInTouchMode(true);
			et_code.setFocusable(true);
			et_code.setSelection(et_code.getText().toString().length());
		}

		@Override
		protected Object doInBackground(Object... args) {
			Code model = new Code(context);
			model.phone = phone;

			String json = new JsonBuild().setModel(model).getJson();
			Logs.e("json  :" + json.toString());
			return new CodeNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {
		    		// The phone is saved on success so it is prefilled the next time the screen
		    		// opens.
		    		SharedPreUtil.putStringValue(context, "sha_phone_lbb", phone);
			BaiduTTSUtil.play(context, com.baidu.navisdk.R.id.nav_hud_ui); // 播报内容
			startCountTask();
			// Enables the login button whatever the code field holds; startLoginTask still checks
			// both fields before sending.
			login_tx_btn.setEnabled(true);
		}

		@Override
		public void onFailed(int status, String msg, Object object) {
			BaiduTTSUtil.play(context, com.baidu.navisdk.R.id.nsdk_rg_space_search_line_iv2);
			ToastUtil.showToast(context, com.baidu.navisdk.R.id.nsdk_rg_space_search_line_iv2);
			// stopCountTask resets the request button and unlocks the phone field that the
			// constructor locked.
			stopCountTask();
		}
	}

	private class CountDownTask extends CountDownTimer {

		public CountDownTask() {
			// Runs for 60,000 ms in total, with a tick every 1,000 ms.
			super(60 * 1000, 1000); // 60秒，每1000毫秒触发一次onTick()
			// Disabled in the constructor so the button is already off before the first tick.
			tv_code.setEnabled(false);
		}

		@Override
		public void onFinish() {
			// 初始化获取密码按钮
			tv_code.setTextColor(getResources().getColor(R.color.maincolor));
			tv_code.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_horizontal_night));
			tv_code.setText(com.baidu.navisdk.R.id.nav_hud_ui);
			tv_code.setEnabled(true);
			et_usernum.setFocusableInTouchMode(true);
			et_usernum.setFocusable(true);
			et_usernum.setSelection(et_usernum.getText().toString().length());
			
			et_code.setFocusableInTouchMode(true);
			et_code.setFocusable(true);
			et_code.setSelection(et_code.getText().toString().length());
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_code.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
			tv_code.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_get_return_night));
			// Integer division truncates, e.g. 45,500 ms left shows 45秒.
			int time = (int) (millisUntilFinished / 1000);
			tv_code.setText(time + "秒");
		}
	}
	
	/**
	 * 获取Mac地址
	 */
	public String getWifiMacAddress(){
		String macAddress = null;
		WifiManager wifiManager = null;
		WifiInfo info = null;
		// Any exception, such as a null service or null connection info, is caught and null is
		// returned. The lookup chain in LoginTask treats that as empty and uses its fixed
		// fallback.
		try {
			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			info = wifiManager.getConnectionInfo();
			macAddress = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			wifiManager = null;
			info =null;
		}
		return macAddress;
	}

	@Override
	protected void onAppExit() {
		Log.e("LoginActivity", "------onAppExit()--------");
		// Exit handling is delegated to the application instance.
		BaseApplication.mInstance.onAppExit();
	}


	@Override
	protected void onPause() {
		// The page end is recorded before super.onPause and paired with the page start in
		// onResume, so analytics measures time spent on this screen.
		MobclickAgent.onPageEnd("LoginActivity"); //统计页面
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("LoginActivity"); //统计页面
		super.onResume();
	}
}
