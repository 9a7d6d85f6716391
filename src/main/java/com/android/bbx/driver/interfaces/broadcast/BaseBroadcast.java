/*
 * Receiver base whose onReceive does nothing with any broadcast. The constructor does not keep its
 * context.
 */
package com.android.bbx.driver.interfaces.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收基类，子类重写onReceive
 */
public class BaseBroadcast extends BroadcastReceiver {

	public BaseBroadcast(Context context) {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
