/*
 * Receives each push message from the client library and rebroadcasts it inside this app's
 * package, with action GMsgBroadcastReceiver.TAG and the text in the msg extra, for the registered
 * receiver to parse.
 */
package com.dranevo.api.gclient;

import android.content.Context;
import android.content.Intent;

import com.gim.listener;

/**
 * 消息转发至GMsgBroadcastReceiver
 */
public class GMsgListener implements listener {
	private Context mContext;
	public GMsgListener(Context context) {
		mContext = context;
	}
	@Override
	public void handleMessage(String msg) {
		Intent intent = new Intent();
		intent.setAction(GMsgBroadcastReceiver.TAG);
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("msg", msg);
		mContext.sendBroadcast(intent);
	}

}
