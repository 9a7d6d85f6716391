/*
 * Reads the driver's stored login token, user id and last known coordinates from shared
 * preferences. It also keeps a class-wide GpsInfo cache with its build time. getGpsInfo serves
 * that cache and rebuilds it through getGps once it is a minute old. Each coordinate getter
 * returns 0 when there is no context or the stored string is empty.
 */
package com.android.bbx.driver;

import android.content.Context;
import android.text.TextUtils;

import com.android.bbx.driver.interfaces.comm.CommValues;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;

public abstract class BaseSDK implements CommValues {
	/**
	 * Time in epoch milliseconds of the last cache rebuild; 0 until the first getGpsInfo or getGps
	 * call.
	 */
	static long lastGpsTime = 0;
	/**
	 * One cached position for every caller in the process; null until first built.
	 */
	static GpsInfo driverGps = null;

	public static String getToken(Context context) {
		if (context != null) {
			return SharedPreUtil.getStringValue(context, "access_token_lbb", "");
		}
		return "";

	}

	public static String getUid(Context context) {
		if (context != null) {
			return SharedPreUtil.getStringValue(context, "open_uid_lbb", "");
		}
		return "";
	};

	public static double getLat(Context context) {
		if (context != null) {
			String lat = SharedPreUtil.getStringValue(context,
					"last_lat_lbb", "");
			if (!TextUtils.isEmpty(lat)) {
				// Double.parseDouble throws NumberFormatException if the stored text is not
				// numeric; only an empty value falls back to 0.
				return Double.parseDouble(lat);
			}
		}
		return 0;

	}

	public static double getLng(Context context) {
		if (context != null) {
			String lng = SharedPreUtil.getStringValue(context,
					"last_lng_lbb", "");
			if (!TextUtils.isEmpty(lng)) {
				return Double.parseDouble(lng);
			}
		}
		return 0;
	}

	/**
	 * Always builds a new GpsInfo from the stored lat/lng, replaces the cache and restarts the
	 * one-minute window.
	 */
	public static GpsInfo getGps(Context context) {
		driverGps = new GpsInfo(context);
		driverGps.lat = getLat(context);
		driverGps.lng = getLng(context);
		lastGpsTime = System.currentTimeMillis();
		return driverGps;
	}

	public static GpsInfo getGpsInfo(Context context) {
		// Example: cache built at t=0 ms; a call at 59999 ms returns it, while a call at 60000 ms
		// rebuilds it.
		if (driverGps == null) {
			lastGpsTime = System.currentTimeMillis();
			return getGps(context);
		} else {
			long newTime = System.currentTimeMillis();
			// cached position is reused for up to one minute
			if (newTime - lastGpsTime < 60 * 1000) {
				return driverGps;
			} else {
				return getGps(context);
			}
		}
	}

	/**
	 * After this, getToken and getUid return "", the same as with a null context.
	 */
	public static void clearLogin(Context context) {
		SharedPreUtil.putStringValue(context, "access_token_lbb", "");
		SharedPreUtil.putStringValue(context, "open_uid_lbb", "");
	}

	public static double getGpsLat(Context context) {
		if (context != null) {
			String lat = SharedPreUtil.getStringValue(context,
					"last_lat_lbb_gps", "0");
			if (!TextUtils.isEmpty(lat)) {
				return Double.parseDouble(lat);
			}
		}
		return 0;
	}

	public static double getGpsLng(Context context) {
		if (context != null) {
			String lat = SharedPreUtil.getStringValue(context,
					"last_lng_lbb_gps", "0");
			if (!TextUtils.isEmpty(lat)) {
				return Double.parseDouble(lat);
			}

		}
		return 0;
	}

	public static double getLatBD(Context context) {
		if (context != null) {
			String lat = SharedPreUtil.getStringValue(context,
					"last_lat_baidu", "0");
			if (!TextUtils.isEmpty(lat)) {
				return Double.parseDouble(lat);
			}
		}
		return 0;
	}

	public static double getLngBD(Context context) {
		if (context != null) {
			String lng = SharedPreUtil.getStringValue(context,
					"last_lng_baidu", "0");
			if (!TextUtils.isEmpty(lng)) {
				return Double.parseDouble(lng);
			}
		}
		return 0;
	}

}
