package com.dranevo.androidapi.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具: times travel as text in FORMAT ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtil {

	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间, in FORMAT.
	 */
	public static String getTime() {
		return new SimpleDateFormat(FORMAT).format(new Date());
	}

	/**
	 * Re-renders a FORMAT time with pattern; text that does not parse is returned as given.
	 */
	public static String changeTimeFormat(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat(FORMAT).parse(time));
		} catch (Exception e) {
			return time;
		}
	}

	/**
	 * 今天零点, in FORMAT.
	 */
	public static String getTodayTime() {
		return getDayStart(0);
	}

	/**
	 * 昨天零点, in FORMAT.
	 */
	public static String getYestTime() {
		return getDayStart(-1);
	}

	private static String getDayStart(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return new SimpleDateFormat(FORMAT).format(c.getTime());
	}

	/**
	 * 比较两个时间: 1 when time1 is later than time2, -1 when earlier, 2 when equal, 0 when either
	 * does not parse with pattern.
	 */
	public static int parserTime(String pattern, String time1, String time2) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			long t1 = df.parse(time1).getTime();
			long t2 = df.parse(time2).getTime();
			if (t1 > t2) {
				return 1;
			} else if (t1 < t2) {
				return -1;
			}
			return 2;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 相隔秒数 from time1 to time2 (0 when either does not parse).
	 */
	public static long beforeTime1(String pattern, String time1, String time2) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			return (df.parse(time2).getTime() - df.parse(time1).getTime()) / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 相隔分钟数 from time1 to time2.
	 */
	public static long beforeTime(String pattern, String time1, String time2) {
		return beforeTime1(pattern, time1, time2) / 60;
	}

	/**
	 * 已过时长 from time1 to time2 as "HH:mm:ss" (hours go on past 24).
	 */
	public static String getBeforeTime(String pattern, String time1, String time2) {
		long seconds = beforeTime1(pattern, time1, time2);
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/**
	 * FORMAT text to epoch milliseconds (0 when it does not parse).
	 */
	public static long getStringToDate(String time) {
		try {
			return new SimpleDateFormat(FORMAT).parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Epoch milliseconds to FORMAT text.
	 */
	public static String getDateToString(long time) {
		return new SimpleDateFormat(FORMAT).format(new Date(time));
	}
}
