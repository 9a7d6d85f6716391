/*
 * Turns each broadcast that carries push text in its msg extra into a GMsg and hands it to the SDK
 * singleton's publisher. Any failure, such as SDK.ins never being set, is silently dropped.
 */
package com.dranevo.api.gclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.SDK;

/**
 * 消息监听
 */
public class GMsgBroadcastReceiver extends BroadcastReceiver  {
	public final static String TAG = "G_CLIENT_MSG"+Config.APP_STYPE+Config.getInstance().APP_PLATFORM;
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			intent.getAction();
			String msg = intent.getStringExtra("msg");
			GMsg notify = new GMsg(msg);
			SDK.ins.publisher.publish(notify);
		}catch (Exception e) {
		}
	}
}
