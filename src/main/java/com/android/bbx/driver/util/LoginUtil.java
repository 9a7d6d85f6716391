/*
 * Runs the side effects of logging in and out. loginSuccess speaks a prompt, deletes locally
 * stored orders, starts a series of tasks that load driver and order data, and then starts the SDK
 * service. beLogin and exit both call onExit, which logs out of the SDK, blanks the stored uid and
 * token and stops the service and background tasks. Both then open LoginActivity, finish the other
 * tracked activities and clear cached data, though in a different order. reLogin speaks a prompt
 * and then calls exit, and isReLogin compares the stored token with one parsed from a response to
 * choose a toast.
 */
package com.android.bbx.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.activity.LoginActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.DevaluateStarTask;
import com.android.bbx.driver.net.task.DriverInfoTask;
import com.android.bbx.driver.net.task.DriverSdkLoginTask;
import com.android.bbx.driver.net.task.DriverTcenterTask;
import com.android.bbx.driver.net.task.OrderListTak;
import com.android.bbx.driver.net.task.TcInfoTask;
import com.android.bbx.driver.net.task.UpDriverGpsTask;
import com.baidu.navisdk.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.driver.OrderListBuild;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;

/**
 * 登入登出 工具类
 *
 */
public class LoginUtil implements CommValues{
	
	/**登入成功 相关数据*/
	public static void loginSuccess(Context context, String openUid, String access_token){
		LogUtils.debug(TimeUtil.getTime()+"loginSuccess ");

		// Speech runs on its own thread through BaiduTTSUtil, so the steps below do not wait for
		// it.
		BaiduTTSUtil.play(context, context.getString(R.id.nsdk_rg_space_search_layout_toilet));
		
		//1 清除本地历史遗留订单
		OrderListManager.getInstance(context).delete();

		//2
		new DriverTcenterTask(context).start();

		//3 获取 所有任务
		OrderListBuild orderListBuild = new OrderListBuild(context);
		orderListBuild.pos = 0;
		orderListBuild.index = 0;
		new OrderListTak(context,orderListBuild,false).start();

		//4
		new TcInfoTask(context,new BaseBBXTask.Back() {
			// The outcome of TcInfoTask is ignored here.
			@Override
			public void success(Object obj) {
			}

			@Override
			public void fail(int failType, String msg, Object obj) {
			}
		}).start();

		//5
		new DriverInfoTask(context).start();

		//6
		new DevaluateStarTask(context).start();

		//7 开启SDK服务
		ForSDk.startSDkService(context);
	}
	
	/**跳转到登入界面*/
	public static void beLogin(Context context){
		LogUtils.debug(TimeUtil.getTime()+"beLogin ");
		
		//sdk的处理
		LoginUtil.onExit(context);
		
		Intent intent = new Intent(context, LoginActivity.class);
		// Needed because the context passed in may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		// Every tracked activity except LoginActivity instances is finished, so the login screen
		// stays open.
		if(BaseActivity.activityList != null){
			for(Activity act : BaseActivity.activityList){
				if(!(act instanceof LoginActivity)) act.finish();
			}
		}
		
		// Here the cache is cleared after screens are finished; exit clears it before opening
		// LoginActivity.
		clearCacheData(context);
	}

	/**token过期，重新登入*/
	public static void reLogin(Context context){
		LogUtils.debug(TimeUtil.getTime()+" reLogin ");
		
		// After speaking, the full exit path runs.
		BaiduTTSUtil.play(context, context.getString(R.id.nsdk_rg_space_search_toilet_tv));
		
		//sdk的处理
		LoginUtil.exit(context);
	}

	/**
	 * Shared teardown for beLogin and exit.
	 */
	private static void onExit(Context context){
		LogUtils.debug(TimeUtil.getTime()+"onExit ");
		
		ForSDk.unlogin(context);

		// sp
		SharedPreUtil.putStringValue(context, "open_uid_lbb", "");
		SharedPreUtil.putStringValue(context, "access_token_lbb", "");
		// Clears the current order id held by MileTaskUtil.
		MileTaskUtil.order_id = null;

		ForSDk.stopSDKService(context);
		UpDriverGpsTask.stop();
		DriverSdkLoginTask.stop();
	}
	
	public static void exit(Context context){
		LogUtils.debug(TimeUtil.getTime()+"exit ");
				
				//sdk的处理
				LoginUtil.onExit(context);
				
				clearCacheData(context);
				
				Intent intent = new Intent(context, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				if(BaseActivity.activityList != null){
					for(Activity act : BaseActivity.activityList){
						if(!(act instanceof LoginActivity)) act.finish();
					}
				}
	}

	/**token过期，是否重新登入*/
	public static void isReLogin(Context context, String response){
		String access_token = ForSDk.getToken(context);
		Token newToken = new JsonBuild().getData(Token.class, response);

		//token不匹配
		if(!access_token.equals(newToken.access_token)){
			ToastUtil.showToast(context, R.id.nsdk_rg_space_search_gas_station_tv);
		}else{
			ToastUtil.showToast(context, R.id.nsdk_rg_space_search_line_iv1);
		}
	}

	public static void clearCacheData(Context context){
		BaseApplication.mInstance.clear();
		// Drops the OrderListManager singleton along with the application's cached data.
		OrderListManager.instance = null;
	}
}
