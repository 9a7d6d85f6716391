/*
 * Starts an activity by class with a bare Intent that carries no extras or flags.
 */
package com.dranevo.androidapi.util;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class IntentUtil {

	public static void toActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}
