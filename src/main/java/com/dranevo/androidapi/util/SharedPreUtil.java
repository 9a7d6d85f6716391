/*
 * Reads and writes string, int and long values in one private preferences file, fetched through
 * the Context on each call. Reads return defValue when the key is absent. Each put uses commit(),
 * which writes to disk before returning and so blocks the calling thread.
 */
package com.dranevo.androidapi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: every value lives in the one preferences file "bbx_driver".
 */
public class SharedPreUtil {

	public static final String NAME = "bbx_driver";

	private static SharedPreferences getPre(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		// Reading a key stored with another type makes SharedPreferences throw ClassCastException.
		return getPre(context).getString(key, defValue);
	}

	public static void putStringValue(Context context, String key, String value) {
		getPre(context).edit().putString(key, value).commit();
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return getPre(context).getInt(key, defValue);
	}

	public static void putIntValue(Context context, String key, int value) {
		getPre(context).edit().putInt(key, value).commit();
	}

	public static long getLongValue(Context context, String key, long defValue) {
		return getPre(context).getLong(key, defValue);
	}

	public static void putLongValue(Context context, String key, long value) {
		getPre(context).edit().putLong(key, value).commit();
	}
}
