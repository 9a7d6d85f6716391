/*
 * Checks the app store update service for a newer build and turns the answer into dialogs, a
 * background download or a callback. onStart starts the check with this object as listener, and
 * onResult sorts the outcome into handler messages. mHandler hides the loading dialog, then shows
 * a forced or optional update dialog, shows an up-to-date dialog, or calls OnQihooUpdateListener.
 * Both update dialogs start UpgradeService through downloadApk when accepted. noupdatetype decides
 * whether a failed check or an unchanged version ends silently in the callback or is shown to the
 * user.
 */
package com.android.bbx.driver.services.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.bbx.driver.services.UpgradeService;
import com.android.bbx.driver.util.LoadingDialog;
import com.android.bbx.driver.view.widget.MyAlertDailog;
import com.baidu.navisdk.R;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;

public class MyQihooUpdate implements UpdateManager.CheckUpdateListener {

	private AppInfo updateInfo;
	private Activity context;
	/** 进度dialog **/
	private LoadingDialog loaddialog;
	public static int TYPE_QIDONG = 0;
	public static int TYPE_SET = 1;
	/**
	 * Compared only against TYPE_QIDONG and TYPE_SET. With any other value and no new version,
	 * onResult sends no message, so the loading dialog stays on screen.
	 */
	private int noupdatetype;// 0启动检查更新，1手动更新

	/**
	 * The loading dialog is shown at once and is only dismissed when the first handler message
	 * arrives.
	 */
	public MyQihooUpdate(Activity context, LoadingDialog loaddialog, int noupdatetype) {
		this.context = context;
		this.loaddialog = loaddialog;
		this.noupdatetype = noupdatetype;
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
	}

	/**
	 * Called on MSG_NEWEST, which every path that does not end in the forced dialog eventually
	 * sends.
	 */
	public OnQihooUpdateListener mOnQihooUpdateListener = null;

	public interface OnQihooUpdateListener {
		void onQihooUpdate();
	}

	public void setOnQihooUpdateListener(OnQihooUpdateListener l) {
		mOnQihooUpdateListener = l;
	}

	/** 开始检查更新 **/
	public void onStart() {
		UpdateManager.setDebug(true);
		UpdateManager.setTestMode(0);
		UpdateManager.checkUpdate(context, false, false, SystemUtil.getAppPackageName(context), this);
	}

	/** 强制更新 **/
	public void onShowForcedUpdate(String content, String url, String versiton) {
		final MyAlertDailog dialog = new MyAlertDailog(context);
		dialog.setTitle(context.getResources().getString(R.id.bnav_rg_btn_location));
		dialog.setContent(content.equals("") ? context.getResources().getString(R.id.bnav_rg_enlargeroadmap_road_name) : content);
		dialog.setSingle(context.getResources().getString(R.id.bnav_rg_enlargeroadmap_carpos_image));
		dialog.show();
		dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

			@Override
			public void onClickSingle() {
				dialog.dismiss();
				downloadApk(url, versiton);
			}
		});
	}

	/** 非强制更新 **/
	public void onShowNoForcedUpdate(String content, final String url, final String versiton) {
		final MyAlertDailog dialog = new MyAlertDailog(context);
		dialog.setTitle(context.getResources().getString(R.id.bnav_rg_btn_location));
		dialog.setContent(content == null || content.equals("") ? context.getResources().getString(R.id.bnav_rg_enlargeroadmap_road_name) : content);
		dialog.setLeftButtonText(context.getResources().getString(R.id.bnav_rg_enlargeroadmap_carpos_layout));
		dialog.setRightButtonText(context.getResources().getString(R.id.bnav_rg_enlargeroadmap_carpos_image));
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
			
			@Override
			public void onClickLeft() {
				dialog.dismiss();
				mHandler.sendEmptyMessage(MSG_NEWEST);// 取消按钮
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
			
			@Override
			public void onClickRight() {
				dialog.dismiss();
				downloadApk(url, versiton);
				if (mOnQihooUpdateListener != null) {
					mHandler.sendEmptyMessage(MSG_NEWEST);
				}
			}
		});
	}

	@Override
	public void onResult(boolean status, Bundle data) {
		if (!status) {
			if (noupdatetype == TYPE_QIDONG) {
				mHandler.sendEmptyMessage(MSG_NEWEST);
			} else {// 手动更新
				ToastUtil.showToast(context, R.id.bnav_rg_iv_netrefresh_newbie_close);
			}
		} else {
			updateInfo = data.getParcelable("UpdateInfo");
			boolean isNew = updateInfo.isNewVersion;
			if (isNew) {// 有新版本
				String change = updateInfo.updateComment;
				String url = updateInfo.downloadUrl;
				String versionName = updateInfo.versioName;
				MyMsg mMyMsg = new MyMsg();
				mMyMsg.content = change;
				mMyMsg.url = url;
				mMyMsg.versition = versionName;
				// The update is treated as forced when the update comment contains the marker
				// resource string. For example, a comment that includes it posts
				// MSG_DIALOG_FORCED, and any other comment posts MSG_DIALOG_NOFORCED.
				if (change != null && change.contains(context.getString(R.id.bnav_rg_enlargeroadmap_info_layout))) {// 强制更新标记
					Message msg = new Message();
					msg.what = MSG_DIALOG_FORCED;
					msg.obj = mMyMsg;
					mHandler.sendMessage(msg);
				} else {// 非强制更新
					Message msg = new Message();
					msg.what = MSG_DIALOG_NOFORCED;
					msg.obj = mMyMsg;
					mHandler.sendMessage(msg);
				}
			} else {
				if (noupdatetype == TYPE_QIDONG) {// 没有新版本
					mHandler.sendEmptyMessage(MSG_NEWEST);
				} else if (noupdatetype == TYPE_SET) {// 手动更新
					mHandler.sendEmptyMessage(MSG_NEWEST_DIALOG);
				}
			}
		}
	}

	/**
	 * These are the message codes posted by onResult and the dialogs and consumed by mHandler.
	 */
	public static final int MSG_DIALOG_FORCED = 1;// 强制跟新
	public static final int MSG_DIALOG_NOFORCED = 2;// 非强制更新
	public static final int MSG_NEWEST_DIALOG = 3;// 已是最新
	public static final int MSG_NEWEST = 4;// 已是最新
	/**
	 * A Handler built with no Looper binds to the thread that constructs this object, so the
	 * dialogs and callbacks below run on that thread.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the loading dialog first, whatever its code.
			if (loaddialog != null) {
				loaddialog.dismiss();
			}
			switch (msg.what) {
				case MSG_DIALOG_FORCED:
					MyMsg mMyMsg = (MyMsg) msg.obj;
					onShowForcedUpdate(mMyMsg.content, mMyMsg.url, mMyMsg.versition);
					break;
				case MSG_DIALOG_NOFORCED:
					MyMsg mMyMsg1 = (MyMsg) msg.obj;
					onShowNoForcedUpdate(mMyMsg1.content, mMyMsg1.url, mMyMsg1.versition);
					break;
				// This is the manual-check up-to-date dialog, and closing it continues to
				// MSG_NEWEST.
				case MSG_NEWEST_DIALOG:
					final MyAlertDailog dialog = new MyAlertDailog(context);
					dialog.setTitle(context.getString(R.id.bnav_rg_btn_location));
					dialog.setContent(context.getString(R.id.bnav_rg_enlargeroadmap_image));
					dialog.setSingle(context.getString(R.id.tts_message));
					dialog.show();
					dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
						@Override
						public void onClickSingle() {
							dialog.dismiss();
							mHandler.sendEmptyMessage(MSG_NEWEST);
						}
					});
					break;
				case MSG_NEWEST:
					if (null != mOnQihooUpdateListener) {
						mOnQihooUpdateListener.onQihooUpdate();
					}
					break;
			}
			super.handleMessage(msg);
		}

	};

	/*** 后台开启下载 ***/
	public void downloadApk(String url, String versiton) {
		Intent intent = new Intent(context, UpgradeService.class);
		intent.putExtra("intent_url", url);
		intent.putExtra("intent_version", versiton);
		context.startService(intent);
		ToastUtil.showToast(context, R.id.bnav_rg_main_auxiliary_switch);
	}

	/**
	 * Carries the comment, URL and version from onResult to the handler in Message.obj.
	 */
	public class MyMsg {
		public String content, url, versition;
	}

}
