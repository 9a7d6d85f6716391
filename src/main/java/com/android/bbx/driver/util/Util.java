/*
 * Static helpers for the external-storage path, resource lookup by name, lists of recent
 * year-month strings, size formatting, and Chinese date and weekday strings. StringData and
 * StringWeek work in GMT+8 and share the static mMonth, mDay and mWay fields, so each call
 * overwrites them.
 */
package com.android.bbx.driver.util;

import android.content.Context;
import android.os.Environment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Util {
	
	public static final String TAG_ID = "id";
	public static final String TAG_STRING = "string";
	
	/**
	 * Returns null when external storage is not mounted, so callers must check.
	 */
	public static String getSdcardDir() {
		boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	
	public static int getResId(Context context, String type, String resName){
		// getIdentifier returns 0 when no resource matches the name and type.
		return context.getResources().getIdentifier(resName, type, context.getPackageName());
	}
	
	public static int getResId(Context context, String resName){
		return getResId(context, TAG_STRING, resName);
	}
	/**
	 * 获取最近 size 个月（yyyy-MM）
	 * @return
	 */
	public static List<String> getMonthWork(int size){
		List<String> monthWork = new ArrayList<String>();
		Calendar calendar = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		for (int i = 0; i < size; i++) {
			calendar = Calendar.getInstance();
			int currentMonth = calendar.get(Calendar.MONTH);
			calendar.set(Calendar.MONTH, currentMonth - i);
			String y_m = sdf.format(calendar.getTime());
			monthWork.add(y_m);
		}
		if (null != calendar) {
			calendar.clear();
		}
		return monthWork;
	}
	
	/**
	 * Below 1 MiB the value is divided by 1024 as an integer, so 1536 gives "1K". From 1 MiB up it
	 * uses one decimal: 1048576 gives "1.0M" and 1572864 gives "1.5M".
	 */
	public static String formatDataSize(int size){
		String ret = "";
		if (size < (1024 * 1024)){
			ret = String.format("%dK", size / 1024);
		}else{
			ret = String.format("%.1fM", size / (1024 * 1024.0));
		}
		return ret;
	}
	
	private static String mMonth;
	private static String mDay;
	private static String mWay;
	private static String mYear;
	/**
	 * 获取时间如 3月12日
	 * @return
	 */
	public static String StringData() {
	    final Calendar c = Calendar.getInstance();
	    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
	    // Calendar.MONTH is zero-based, hence the +1. On 12 March the result is "3月12日".
	    mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
	    mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
	    if ("1".equals(mWay)) {
	        mWay = "天";
	    } else if ("2".equals(mWay)) {
	        mWay = "一";
	    } else if ("3".equals(mWay)) {
	        mWay = "二";
	    } else if ("4".equals(mWay)) {
	        mWay = "三";
	    } else if ("5".equals(mWay)) {
	        mWay = "四";
	    } else if ("6".equals(mWay)) {
	        mWay = "五";
	    } else if ("7".equals(mWay)) {
	        mWay = "六";
	    }
	    return mMonth + "月" + mDay + "日";
	}
	
	/**
	 * 获取星期如 星期一
	 * @return
	 */
	public static String StringWeek() {
	    final Calendar c = Calendar.getInstance();
	    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
	    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The digit is replaced by its Chinese
	    // day character and kept in the shared mWay field. The result starts with a space, as in "
	    // 星期一".
	    mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
	    if ("1".equals(mWay)) {
	        mWay = "天";
	    } else if ("2".equals(mWay)) {
	        mWay = "一";
	    } else if ("3".equals(mWay)) {
	        mWay = "二";
	    } else if ("4".equals(mWay)) {
	        mWay = "三";
	    } else if ("5".equals(mWay)) {
	        mWay = "四";
	    } else if ("6".equals(mWay)) {
	        mWay = "五";
	    } else if ("7".equals(mWay)) {
	        mWay = "六";
	    }
	    return " 星期" + mWay;
	}
	
	public static String getWeek(String objectFormat, String pTime) {
		String Week = "周";
		SimpleDateFormat format = new SimpleDateFormat(objectFormat);
		Calendar c = Calendar.getInstance();
		try {
			// On a parse failure the stack trace is printed and the calendar keeps the current
			// time, so the weekday of today is returned.
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Sunday maps to 日 here, while StringWeek uses 天. A date that parses to a Monday gives
		// "周一".
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "日";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		} else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}
	
}
