/*
 * Writes error-level log lines; e1 adds the method name and line number of its caller, read from a
 * fresh stack trace.
 */
package com.android.bbx.driver.util;

import android.util.Log;

/**
 * 日志输出
 * 
 */
public class Logs {

	private final static String TAG= "ServiceCar_Android_lbb";
	
	public static void e(String log){
		Log.e("lbb", log);
	}
	
	public static void e1(String log){
		// Index 1 is e1's caller; a call through e() reports e itself.
		StackTraceElement stackTrace = new Exception().getStackTrace()[1];
		Log.e("lbb_", log+"函数名："+stackTrace.getMethodName()+"行数："+stackTrace.getLineNumber());
	}
	
	public static void e(){
		e1("");
	}
}
