package com.dranevo.api.util;

import android.util.Log;

/**
 * 日志: debug lines are written only while isDebug is set (Config sets it per environment).
 */
public class LogUtils {

	public static boolean isDebug = false;

	private static final String TAG = "dranevo";

	public static void debug(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}
}
