/*
 * Runs background work as an AsyncTask without interpreting the result. Any non-null object goes
 * to onSuccess. Unlike the other base tasks, isShow starts false, so the delayed LoadingDialog is
 * scheduled only when a constructor is given true. onPreExecute marks loading and posts the show;
 * onPostExecute clears the mark, dispatches, then dismisses.
 */
package com.dranevo.api.sdk.net.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.dranevo.api.R;
import com.dranevo.api.util.LoadingDialog;

public abstract class BaseAsyncTask2 extends AsyncTask<Object, Object, Object> {
	protected Context context;
	private LoadingDialog dialog;
	private String msg;
	/**
	 * Defaults to false, so the one-argument constructor never posts the delayed dialog.
	 */
	private boolean isShow = false;
	private boolean isReturnString = false;
	public boolean isLoading = false;
	
	public int type;
	public int DELAY_TIME = 500;

	public boolean isLoadCancel = true;
	
	/**
	 * Created on the constructing thread's Looper, where the delayed show later runs. Construct
	 * the task on a thread that has a Looper, usually the UI thread.
	 */
	public Handler handler = new Handler();
	
	public BaseAsyncTask2(Context context){
		this.context = context;
		initDialog();
	}
	
	public BaseAsyncTask2(Context context, String msg, boolean isShow){
		this.context = context;
		this.msg = msg;
		this.isShow = isShow;
		initDialog();
	}
	
	public BaseAsyncTask2(Context context, boolean isShow){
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
			// Runs DELAY_TIME ms after onPreExecute. If the task has already finished, isLoading
			// is false and the dialog stays hidden.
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
		// Any non-null result counts as success. Null becomes onFailed with code 0 and an empty
		// message. Loading ends first, so a pending delayed show does nothing.
		isLoading = false;
		if(object != null){
			onSuccess(object);
		}else{
			onFailed(0, "");
		}
		disDialog();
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
	 * Does nothing unless the context is an Activity that is not already finishing.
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
