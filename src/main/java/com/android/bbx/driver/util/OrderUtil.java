/*
 * Helpers for the driver's order screens: date-range bounds for the statistics periods, a map of
 * overlay lists grouped by address, a nearest-next ordering of pickup and drop-off stops, order
 * type labels, lookup by id, and short district names from addresses. The ordering method reads
 * the current position from the application instance and measures with LocationUtil.getDistance.
 * The other methods are independent and keep no state.
 */
package com.android.bbx.driver.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.activity.MainActivity;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dranevo.androidapi.util.LocationUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单工具类
 */
public class OrderUtil {

	/**
	 * 时间段的开始和结束 {start, end}，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String[] getTimes(Context context, MainActivity.Count count) {
		// Every case starts from today at 00:00:00.000. end is a copy, and the switch moves one or
		// both bounds so they cover the half-open period from start up to end.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		Calendar end = (Calendar) start.clone();
		switch (count) {
		case Today:
			end.add(Calendar.DAY_OF_MONTH, 1);
			break;
		case Yesterday:
			start.add(Calendar.DAY_OF_MONTH, -1);
			break;
		case Week:// 周一开始
			// Steps back to Monday. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 gives
			// 0 for Monday (2+5=7) and 6 for Sunday (1+5=6).
			start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			end = (Calendar) start.clone();
			end.add(Calendar.DAY_OF_MONTH, 7);
			break;
		case LastWeek:
			start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			end = (Calendar) start.clone();
			// Last week ends where this week starts, and its start then moves back seven days.
			start.add(Calendar.DAY_OF_MONTH, -7);
			break;
		case Month:
			start.set(Calendar.DAY_OF_MONTH, 1);
			end = (Calendar) start.clone();
			end.add(Calendar.MONTH, 1);
			break;
		case LastMonth:
			start.set(Calendar.DAY_OF_MONTH, 1);
			end = (Calendar) start.clone();
			start.add(Calendar.MONTH, -1);
			break;
		}
		// 结束时间为下一时段开始的前一秒
		end.add(Calendar.SECOND, -1);
		// For Month in a 30-day month, start is the 1st at 00:00:00 and end is the 30th at
		// 23:59:59.
		return new String[] { format.format(start.getTime()), format.format(end.getTime()) };
	}

	/**
	 * 按地址分组的覆盖物，get一个没有的地址时新建一个空列表
	 */
	public static Map<String, List<OverlayOptions>> getMapOver() {
		// The overridden get inserts and returns an empty list for a missing key, so callers can
		// append to map.get(address) without a null check. Even plain reads add entries, so
		// keySet() holds every address ever looked up.
		return new HashMap<String, List<OverlayOptions>>() {
			@Override
			public List<OverlayOptions> get(Object key) {
				List<OverlayOptions> list = super.get(key);
				if (list == null) {
					list = new ArrayList<OverlayOptions>();
					put((String) key, list);
				}
				return list;
			}
		};
	}

	/**
	 * 导航点排序：从当前位置开始每次走最近的点，订单的终点排在它的起点之后
	 */
	public static List<OfficialOrder> getOrderBy(List<OfficialOrder> orders) {
		// Greedy nearest neighbour: each pass picks the closest eligible entry to the last chosen
		// point, appends it and moves the position there. Each entry is one stop: isFrom marks a
		// pickup, otherwise it is the drop-off.
		List<OfficialOrder> result = new ArrayList<OfficialOrder>();
		List<OfficialOrder> rest = new ArrayList<OfficialOrder>(orders);
		LatLng latLng = BaseApplication.mInstance.getLatLng();
		// Without a current fix every distance is 0 until a stop with GPS is reached, so the first
		// eligible entry in list order wins.
		double lat = latLng != null ? latLng.latitude : 0;
		double lng = latLng != null ? latLng.longitude : 0;
		boolean hasPos = latLng != null;
		while (!rest.isEmpty()) {
			OfficialOrder next = null;
			int min = Integer.MAX_VALUE;
			for (OfficialOrder order : rest) {
				// 起点还没走过的订单，终点先不走
				if (!order.isFrom && hasStart(rest, order.order_id))
					continue;
				GpsInfo gps = order.isFrom ? order.getStartGps() : order.getEndGps();
				// A stop without GPS counts as distance 0, so it is taken as soon as it becomes
				// eligible.
				int distance = (hasPos && gps != null) ? LocationUtil.getDistance(lat, lng, gps.lat, gps.lng) : 0;
				// The strict < keeps the earlier entry on equal distances, so ties follow input
				// order.
				if (next == null || distance < min) {
					next = order;
					min = distance;
				}
			}
			rest.remove(next);
			result.add(next);
			GpsInfo gps = next.isFrom ? next.getStartGps() : next.getEndGps();
			// A stop without coordinates leaves the position unchanged for the next pass.
			if (gps != null) {
				lat = gps.lat;
				lng = gps.lng;
				hasPos = true;
			}
		}
		return result;
	}

	/**
	 * True while a pickup with this order_id is still unrouted. TextUtils.equals treats two nulls
	 * as equal.
	 */
	private static boolean hasStart(List<OfficialOrder> orders, String order_id) {
		for (OfficialOrder order : orders) {
			if (order.isFrom && TextUtils.equals(order.order_id, order_id))
				return true;
		}
		return false;
	}

	/**
	 * 订单类型
	 */
	public static String getCountType(Context context, OfficialOrder order) {
		// Types not listed give an empty label. Case 4 and OFFICIAL share the own_expense check,
		// where "1" selects the self-paid label.
		switch (order.getOrder_type()) {
		case OfficialOrder.CARPOOL:
			return "拼车";
		case OfficialOrder.CHARTERED:
			return "包车";
		case OfficialOrder.GOODS:
			return "货运";
		case OfficialOrder.TAXI:
			return "市内";
		case 4:
		case OfficialOrder.OFFICIAL:
			return "1".equals(order.own_expense) ? "自费" : "公务";
		default:
			return "";
		}
	}

	/**
	 * Returns the first non-null order whose id equals order_id. Returns null when either argument
	 * is null or nothing matches.
	 */
	public static OfficialOrder getOrderById(List<OfficialOrder> orders, String order_id) {
		if (orders != null && order_id != null) {
			for (OfficialOrder order : orders) {
				if (order != null && order_id.equals(order.order_id))
					return order;
			}
		}
		return null;
	}

	/**
	 * The lazy group takes one to six characters other than the province and city marks, ending at
	 * a district or county mark, so a match cannot reach back across those marks.
	 */
	private static Pattern AREA = Pattern.compile("([^省市]{1,6}?[区县])");

	/**
	 * 地址所在的区县，起点在前：“思明区-湖里区”
	 */
	public static String getAddressArea(String address, boolean isStart) {
		String area = address;
		// For “福建省厦门市思明区湖滨路” no match can cross 省 or 市, so the first one found is “思明区”. With no
		// match, text longer than six characters is cut to its first six.
		Matcher m = AREA.matcher(address);
		if (m.find()) {
			area = m.group(1);
		} else if (address.length() > 6) {
			area = address.substring(0, 6);
		}
		// The end address gets a leading "-", so start and end labels concatenate into one string.
		return isStart ? area : "-" + area;
	}
}
