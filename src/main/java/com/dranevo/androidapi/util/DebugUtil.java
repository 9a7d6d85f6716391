/*
 * Writes the given text to the debug log under the tag DebugUtil.
 */
package com.dranevo.androidapi.util;

import android.util.Log;

/**
 * 调试信息
 */
public class DebugUtil {

	public static void printDebugInfo(String info) {
		Log.d("DebugUtil", info);
	}
}
