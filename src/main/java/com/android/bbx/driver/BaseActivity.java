/*
 * Base screen for the app's activities. Its onCreate adds the activity to a shared static list,
 * prepares a GPS-settings dialog, binds views, and then calls the subclass's initView and initData
 * in that order. onDestroy reverses this: it unregisters the receiver, closes the dialog and
 * removes the screen from the list. The shared list lets the application close all screens on exit
 * and find the top screen for push messages. finishSingleActivityByClass uses the same list.
 */
package com.android.bbx.driver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.bbx.driver.view.widget.MyAlertDailog;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：子类先setContentView再调用super.onCreate
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** 打开中的页面 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	protected Context context;
	/** 在onDestroy时注销 */
	protected BroadcastReceiver receiver;
	/** GPS未打开的提示框 */
	protected MyAlertDailog dialog;
	/** 按两次返回键退出程序 */
	protected boolean isMainActivity = false;
	private long exitTime = 0;

	// 标题栏
	protected TextView tx_title;
	protected TextView tx_mine;
	protected TextView tx_more;
	protected ImageView top_left_back;
	protected ImageView top_logo;
	protected RelativeLayout mRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activityList.add(this);
		initGpsDialog();
		// Binding must come before initView, which reads the injected title-bar fields.
		ButterKnife.inject(this);
		initView();
		initData();
	}

	private void initGpsDialog() {
		dialog = new MyAlertDailog(this);
		dialog.setTitle("提示");
		dialog.setContent("GPS未打开，是否前往设置？");
		dialog.setLeftButtonText("取消");
		dialog.setRightButtonText("设置");
		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

			@Override
			public void onClickLeft() {
				dialog.dismiss();
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

			@Override
			public void onClickRight() {
				dialog.dismiss();
				// Opens the system location settings page so the user can switch GPS on.
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
	}

	protected abstract void initView();

	protected abstract void initData();

	@Override
	protected void onDestroy() {
		desotryItems();
		super.onDestroy();
	}

	/**
	 * 销毁数据
	 */
	protected void desotryItems() {
		// unregisterReceiver throws if the receiver was never registered. The exception is only
		// printed and the field is still cleared, so a later call skips this block.
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			receiver = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		activityList.remove(this);
	}

	/**
	 * 退出程序
	 */
	protected void onAppExit() {
		BaseApplication.mInstance.onAppExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isMainActivity && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at time t shows the toast and stores t. A second press at
			// t+1500 ms is within 2000 ms and exits. A press at t+2500 ms shows the toast again
			// and restarts the window.
			if (System.currentTimeMillis() - exitTime > 2000) {
				ToastUtil.showToast(context, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				onAppExit();
			}
			// The key is consumed in both branches, so the default back handling never runs on the
			// main screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_layout:
			finish();
			break;
		default:
			break;
		}
	}

	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 关闭一个指定类的页面（except 除外）
	 */
	public void finishSingleActivityByClass(Class<?> cls, Activity except) {
		// Only the first matching screen is finished; others of the same class stay open.
		for (Activity act : activityList) {
			if (act.getClass().equals(cls) && act != except) {
				act.finish();
				break;
			}
		}
	}
}
