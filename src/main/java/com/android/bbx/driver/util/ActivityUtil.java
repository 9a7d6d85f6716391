/*
 * Returns the context cast to BbxBaseActivity, or null when it is null or another kind of Context.
 */
package com.android.bbx.driver.util;

import android.content.Context;

import com.android.bbx.driver.BbxBaseActivity;

public class ActivityUtil {
	public static BbxBaseActivity isBaseActivity(Context context) {
		BbxBaseActivity activity = null;
		if ((context != null) && (context instanceof BbxBaseActivity)) {
			activity = (BbxBaseActivity) context;
		}
		return activity;
	}
}
