/*
 * Reacts to network availability for the logged-in session. With a network, it starts
 * UpdataTokenTask only if no task is flagged as loading and both the stored token and uid are
 * non-empty. Without a network, it marks the session logged out. The task sends the token and uid
 * and, depending on the failure status, either keeps the login or forces a relogin.
 */
package com.android.bbx.driver.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.activity.GuidePageActivity;
import com.android.bbx.driver.activity.LoginActivity;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.driver.TokenNet;
import com.dranevo.api.util.LogUtils;

public class ReceiverUtils implements CommValues{
	
	public static void onNet(Context context) {
		if (SystemUtil.getNetworkStatus(context)) {
			LogUtils.debug(TimeUtil.getTime() + "has netword");
			// The flag is set in the constructor and cleared in doInBackground once the JSON is
			// built. It therefore only blocks a second start until the request begins.
			if (!UpdataTokenTask.isLoading) {
				// When the token or uid is empty, nothing happens here, not even unlogin.
				if (!TextUtils.isEmpty(ForSDk.getToken(context)) && !TextUtils.isEmpty(ForSDk.getUid(context))) {
					new UpdataTokenTask(context).start();
					LogUtils.debug(TimeUtil.getTime() + "new UpdataTokenTask(context).start()");
				}
			}else{
				LogUtils.debug(TimeUtil.getTime() + "UpdataTokenTask is loading");
			}
		} else {
			ForSDk.unlogin(context);
			LogUtils.debug(TimeUtil.getTime()+"no netword");
		}
	}
	
	/**更新token任务**/
	private static class UpdataTokenTask extends BaseBBXTask{
		
		/**
		 * Static, so one flag is shared by every instance and every onNet call.
		 */
		public static boolean isLoading = false;
		
		public UpdataTokenTask(Context context) {
			super(context);
			isLoading = true;
		}
		 
		@Override
		public void onSuccess(Object result) {
			ForSDk.login(context);
		}
		
		@Override
		public void onFailed(int status, String msg, Object result) {
			// The base failure handling runs before the status check below.
			super.onFailed(status, msg, result);
			// An invalid token (-11) or an expired one (-10105/-10108, which BaseAsyncTask hands on
			// as OUTTIME_TOKEN) forces a relogin unless the guide or login screen is already
			// running. Any other failure keeps the user logged in.
			if(status ==-11||status==-10105||status==-10108||status==OUTTIME_TOKEN){
				Logs.e("--LBB--UpdataTokenTask----status: "+status);
				// Relogin happens only when neither the guide page nor the login activity is
				// running. If either is running, nothing further is done.
				boolean isGuideRunning=SystemUtil.isActRunning(context, GuidePageActivity.class.getName());
				if(!isGuideRunning){
					boolean isLoginRunning=SystemUtil.isActRunning(context, LoginActivity.class.getName());
					if(!isLoginRunning){
						ForSDk.unlogin(context);
						LoginUtil.reLogin(context);
					}
				}
			}else{
				ForSDk.login(context);
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			Token token = new Token(context);
			token.access_token = ForSDk.getToken(context);
			token.uid = ForSDk.getUid(context);
			String json = new JsonBuild().setModel(token).getJson1();
			// Clears the guard before returning the TokenNet built from the serialized token.
			isLoading = false;
			return new TokenNet(context, json);
		}
		
	}
	
}
