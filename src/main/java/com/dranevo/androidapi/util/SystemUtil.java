package com.dranevo.androidapi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 系统信息
 */
public class SystemUtil {

	/**
	 * 是否有网络连接
	 */
	public static boolean getNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * versionName of this app, "" when it cannot be read.
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * A string meta-data value of the application entry, null when absent.
	 */
	public static String getMetaValue(Context context, String name) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when a task of this app has className on top or at its base.
	 */
	public static boolean isActRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(100)) {
			if ((info.topActivity != null && className.equals(info.topActivity.getClassName()))
					|| (info.baseActivity != null && className.equals(info.baseActivity.getClassName()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * SD卡路径; "" when it cannot be had (read in a static initializer, so it never throws).
	 */
	public static String getSDCardPath() {
		try {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * MAC from the Wi-Fi service, null when unavailable.
	 */
	public static String getMac(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * MAC read from /sys/class/net/wlan0/address, null when unavailable.
	 */
	public static String getMac() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
			try {
				String mac = reader.readLine();
				return mac != null ? mac.trim() : null;
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * MAC of the wlan0 interface, null when there is none.
	 */
	public static String getLocalMacAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] addr = ni.getHardwareAddress();
				if ("wlan0".equals(ni.getName()) && addr != null) {
					StringBuilder sb = new StringBuilder();
					for (byte b : addr) {
						if (sb.length() > 0) {
							sb.append(':');
						}
						sb.append(String.format("%02x", b));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
