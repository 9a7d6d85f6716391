/*
 * Runs background work as an AsyncTask and maps a BaseNetwork result to onSuccess, or to onFailed
 * with a code and message. If the work takes longer than DELAY_TIME, a LoadingDialog is shown.
 * onPreExecute marks the task loading and posts a delayed show. onPostExecute clears that mark
 * before dispatching, so a show arriving late is skipped, and then dismisses the dialog.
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

public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
	protected Context context;
	private LoadingDialog dialog;
	private String msg;
	private boolean isShow = true;
	private boolean isReturnString = false;
	public boolean isLoading = false;
	
	public int type;
	/**
	 * Substituted for both token-expired server codes. Being static, one assignment changes it for
	 * all tasks.
	 */
	public static int OUTTIME_TOKEN = 200;
	public int DELAY_TIME = 500;
	
	public boolean isLoadCancel = true;
	
	/**
	 * Uses the constructing thread's Looper, so the task must be created on a thread that has one,
	 * usually the UI thread.
	 */
	public Handler handler = new Handler();
	
	public BaseAsyncTask(Context context){
		this.context = context;
		initDialog();
	}
	
	public BaseAsyncTask(Context context, String msg, boolean isShow){
		this.context = context;
		this.msg = msg;
		this.isShow = isShow;
		initDialog();
	}
	
	public BaseAsyncTask(Context context, boolean isShow){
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
			// Checked when the delayed runnable runs. If the task ended within the 500 ms default,
			// isLoading is already false and nothing is shown.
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
					// With setIsReturnString(true) the callback gets network.getString() instead
					// of getData().
					onSuccess(network.getString());
				}else{
					onSuccess(network.getData());
				}
			}else{
				int code = network.getCode();
				// token expired codes
				if(code == -10105 || code == -10108){
					// Both expired-token codes collapse into OUTTIME_TOKEN (200), so callers test
					// a single value.
					onFailed(OUTTIME_TOKEN, network.getMsg());
				}else{
					onFailed(code, network.getMsg());
				}
			}
		}else{
			// Reached for null or any non-BaseNetwork result, which is reported as code 0.
			onFailed(0, "default err msg");
		}
		
		disDialog();
		super.onPostExecute(object);
	}
	
	public abstract void onSuccess(Object object);
	public abstract void onFailed(int code, String msg);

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
	 * Finishes the context only if it is an Activity not already finishing.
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
