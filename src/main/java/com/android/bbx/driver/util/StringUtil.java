/*
 * Extends the base string helpers with rating formatting, rule checks that show a toast when they
 * fail, six-digit code extraction from an SMS, and mobile and verification-code checks.
 */
package com.android.bbx.driver.util;

import android.content.Context;

import com.android.bbx.driver.interfaces.comm.CommValues;
import com.baidu.navisdk.R;
import com.dranevo.androidapi.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil extends com.dranevo.androidapi.util.StringUtil implements CommValues{

	/**
	 * Divides by 20 and keeps one decimal through "#.0". For example, 86 gives 4.3 and 10 gives
	 * ".5", which parses to 0.5. Zero returns 0 without formatting.
	 */
	public static float format(double star){
		float f;
		if (star == 0) {
			f = 0;
		}else{
			double mstar = star/20.00d;
			DecimalFormat df=new DecimalFormat("#.0");
			f = Float.parseFloat(df.format(mstar));
		}
		return f;
	}
	
	/**
	 * Passing -1 as toastId checks the rule silently.
	 */
	public static boolean isRule(Context context, String rule, String str, int toastId){
		if (isRule(rule, str)) {
			return true;
		}else{
			if (toastId != -1) {
				ToastUtil.showToast(context, toastId);
			}
			return false;
		}
	}
	
	/**
	 * Returns the first six consecutive digits, so "code 1234567" yields "123456". It returns the
	 * empty string when there is no such run. A null sms throws in matcher.
	 */
	public static String getCode(String sms){
		String regex = "\\d{6}"; //设置正则表达式
		Pattern p = Pattern.compile(regex); 
		Matcher m = p.matcher(sms); 
		while (m.find()) { 
			if(!"".equals(m.group())){
				return m.group();
			}
		}
		return "";
	}
	
	public static boolean isMobile(Context context, String str){
		// The pattern is a 1 followed by ten digits, eleven digits in all.
		if (isRule("1\\d{10}", str)) {
			return true;
		} else {
			ToastUtil.showToast(context, R.id.nsdk_rg_space_search_layout_parking);
			return false;
		}
	}
	
	/**
	 * 如果有错误则弹出错误提示
	 */
	public static boolean isVerify(Context context, String str){
		// RULE_VERIFY_LENGTH comes from CommValues. A failed check shows a fixed toast and returns
		// false.
		if (isVerify(RULE_VERIFY_LENGTH, str)) {
			return true;
		}else{
			ToastUtil.showToast(context, R.id.nsdk_rg_space_search_parking_btn);
			return false;
		}
	}
	
}
