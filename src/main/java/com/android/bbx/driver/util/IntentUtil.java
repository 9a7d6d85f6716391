/*
 * Starts activities by class, optionally with a Bundle copied into the Intent extras, either at
 * once or after a delay on the main thread. The delayed overloads go through the immediate
 * three-argument method and then finish the calling Activity.
 */
package com.android.bbx.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 页面跳转，Bundle放入Intent的extras
 */
public class IntentUtil {

	public static void toActivity(Context context, Class<?> cls) {
		toActivity(context, cls, null);
	}

	public static void toActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Starting an activity from a context that is not an Activity, such as the application or
		// a service, needs the new-task flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void toActivity(Context context, Class<?> cls, long time) {
		toActivity(context, cls, time, null);
	}

	/**
	 * 延时跳转，跳转后关闭当前页面
	 */
	public static void toActivity(final Context context, final Class<?> cls, long time, final Bundle bundle) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				toActivity(context, cls, bundle);
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		}, time);
	}
}
