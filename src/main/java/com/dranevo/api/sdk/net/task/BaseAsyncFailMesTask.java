/*
 * Runs background work as an AsyncTask and turns a BaseNetwork result into onSuccess or onFailed
 * callbacks. A LoadingDialog appears only if the work outlasts a short delay. onPreExecute sets
 * isLoading and posts the showDialog runnable. onPostExecute clears isLoading, dispatches the
 * result, then dismisses the dialog, so a show that fires after completion does nothing. Failures
 * pass a code, the server message and the network data as a third argument.
 */
package com.dranevo.api.sdk.net.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.dranevo.api.R;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.util.LoadingDialog;

public abstract class BaseAsyncFailMesTask extends AsyncTask<Object, Object, Object> {
	protected Context context;
	private LoadingDialog dialog;
	private String msg;
	private boolean isShow = true;
	private boolean isReturnString = false;
	public boolean isLoading = false;
	
	public int type;
	/**
	 * Code that onFailed receives in place of either token-expired server code. It is static, so
	 * changing it affects every instance.
	 */
	public static int OUTTIME_TOKEN = 200;
	public int DELAY_TIME = 500;
	
	public boolean isLoadCancel = true;
	
	/**
	 * Bound to the Looper of the thread that builds the task, normally the UI thread. The delayed
	 * dialog show runs on that thread.
	 */
	public Handler handler = new Handler();
	
	public BaseAsyncFailMesTask(Context context){
		this.context = context;
		initDialog();
	}
	
	public BaseAsyncFailMesTask(Context context, String msg, boolean isShow){
		this.context = context;
		this.msg = msg;
		this.isShow = isShow;
		initDialog();
	}
	
	public BaseAsyncFailMesTask(Context context, boolean isShow){
		this.context = context;
		this.isShow = isShow;
		initDialog();
	}
	
	private void initDialog(){
		dialog = new LoadingDialog(context, isLoadCancel);
		if(msg == null || TextUtils.isEmpty(msg)){
			msg = context.getString(R.string.loading);
		}
	}
	
	public Runnable showDialog = new Runnable(){
		@Override
		public void run() {
			showDialog();
		}
		
	};
	private void showDialog(){
		try {
			// These conditions are checked when the runnable fires, not when it is posted. With
			// the default 500 ms delay, a task that finishes in 300 ms has already cleared
			// isLoading, so the dialog never appears.
			if(isLoading && dialog != null && !dialog.isShowing() && isShow){
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void disDialog(){
		try {
			if(dialog != null){
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		isLoading = true;
		//如果没有设置，则不显示提示框
		if(isShow){
			handler.postDelayed(showDialog, DELAY_TIME);
		}
	}
	
	@Override
	protected void onPostExecute(Object object) {
		isLoading = false;
		if(object instanceof BaseNetwork){
			BaseNetwork network = (BaseNetwork) object;
			if(network != null && network.getSuccess()){
				if(isReturnString){
					onSuccess(network.getString());
				}else{
					onSuccess(network.getData());
				}
			}else{
				int code = network.getCode();
				// token expired codes
				if(code == -10105 || code == -10108){
					// Expired tokens report OUTTIME_TOKEN (200) with empty data, so subclasses can
					// handle them through one code.
					onFailed(OUTTIME_TOKEN, network.getMsg(), "");
				}else{
					onFailed(code, network.getMsg(), network.getData());
				}
			}
		}else{
			// Any result that is not a BaseNetwork, null included, fails with code 0.
			onFailed(0, "default err msg", "");
		}
		
		disDialog();
		super.onPostExecute(object);
	}
	
	public abstract void onSuccess(Object object);
	public abstract void onFailed(int code, String msg, Object object);
	

	protected int getType() {
		return type;
	}
	
	protected void setType(int type) {
		this.type = type;
	}
	
	public void setIsReturnString(boolean isRetStringData){
		this.isReturnString = isRetStringData;
	}
	
	public void setLoadCancel(boolean isLoadCancel){
		this.isLoadCancel = isLoadCancel;
	}
	
	/**
	 * Closes the context only when it is an Activity that is not already finishing; otherwise
	 * nothing happens.
	 */
	public void finishAct(){
		if(isAct()){
			Activity activity = (Activity)context;
			if(!activity.isFinishing()){
				activity.finish();
			}
		}
	}
	
	public boolean isAct(){
		return context instanceof Activity;
	}
}
