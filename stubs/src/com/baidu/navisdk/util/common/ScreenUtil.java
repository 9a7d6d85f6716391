/** Stand-in for the Baidu Navi SDK's screen helper: converts dp to pixels with the display density. */
package com.baidu.navisdk.util.common;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
