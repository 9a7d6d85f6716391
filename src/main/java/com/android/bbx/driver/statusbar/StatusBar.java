/*
 * Sets the status-bar color and can switch its icons to dark. Does nothing before Lollipop.
 */
package com.android.bbx.driver.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBar {

	/**
	 * @param darkIcons 状态栏图标用深色（白色背景的页面）
	 * @param colorRes  状态栏颜色，0 不改变颜色
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void setTranslucentStatus(Activity activity, boolean darkIcons, int colorRes) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return;
		Window window = activity.getWindow();
		if (colorRes != 0) {
			// setStatusBarColor has no effect unless the translucent flag is cleared and
			// system-bar drawing is enabled.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(colorRes));
		}
		// Light status-bar icons exist only from Marshmallow, so on Lollipop the color still
		// applies but icons stay light.
		if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = window.getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}
}
