/*
 * Builds Baidu navigation points from orders and starts either the navigator or
 * BaiduRountActivity. Order lists reach the activity through BaseApplication.mInstance under
 * "intent_navi_data", and the extra "intent_navi_key" carries that key name. getOrder picks an
 * order's start or end point by its isFrom flag. startRountPlan2 expands orders into start and end
 * legs, orders them with OrderUtil.getOrderBy, and launches the route activity.
 */
package com.android.bbx.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.activity.BaiduRountActivity;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviUtil implements CommValues{
	/**
	 * This static flag is passed to every launchNavigator call, so changing it affects all later
	 * launches.
	 */
	public static boolean isGps = true;

	/**
	 * Route mode is fixed at 2. Exceptions are printed and swallowed, so the caller gets no
	 * failure signal.
	 */
	public static void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end,
			BaiduNaviManager.OnStartNavigationListener listner) {
		try {
			BaiduNaviManager.getInstance().launchNavigator(activity, start, end, 2, isGps, 1, listner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Multi-point variant with route mode fixed at 4. Errors are swallowed the same way.
	 */
	public static void launchNavigator(Activity activity, List<BNaviPoint> pos, BaiduNaviManager.OnStartNavigationListener listner) {
		try {
			BaiduNaviManager.getInstance().launchNavigator(activity, pos, 4, isGps, 1, listner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the caller's route mode, for example a value from getRountMod.
	 */
	public static void launchNavigator(Activity activity, List<BNaviPoint> pos, BaiduNaviManager.OnStartNavigationListener listner, int rountMod) {
		try {
			BaiduNaviManager.getInstance().launchNavigator(activity, pos, rountMod, isGps, 1, listner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**开始单点导航**/
	public static void startPointNavi(Context context,OfficialOrder order) {
		List<OfficialOrder> poi = new ArrayList<OfficialOrder>();
		poi.add(order);
		BaseApplication.mInstance.put("intent_navi_data", poi);
		Intent intent = new Intent(context, BaiduRountActivity.class);
		intent.putExtra("intent_navi_key", "intent_navi_data");
		intent.putExtra("intnet_is_single_navi", true);
		intent.putExtra("isFrom",order.isFrom);
		intent.putExtra("isOrder", true);
		context.startActivity(intent);
	}

	/**开始路径规划**/
	public static void startPointNavi(Context context,List<OfficialOrder> orders,String lineId) {
		BaseApplication.mInstance.put("intent_navi_data", orders);
		Intent intent = new Intent(context, BaiduRountActivity.class);
		intent.putExtra("intnet_is_single_navi", true);
		intent.putExtra("intent_navi_key", "intent_navi_data");
		intent.putExtra("isFrom",true);
		intent.putExtra("isOrder", true);
		context.startActivity(intent);
	}
	
	/**将单点搜索的地图传到导航当中**/
	public static void startPointNavi(Context context, PoiInfo mPoiInfo) {
		Intent intent = new Intent(context, BaiduRountActivity.class);
		intent.putExtra("intent_navi_key", "intent_navi_data");
		intent.putExtra("isOrder", false);
		intent.putExtra("navi_lat", mPoiInfo.location.latitude);
		intent.putExtra("nvai_lng", mPoiInfo.location.longitude);
		intent.putExtra("nvai_end", mPoiInfo.address);
		intent.putExtra("title",mPoiInfo.name);
		context.startActivity(intent);
	}

	/**
	 * A null list yields an empty list. Null orders and orders without coordinates for their
	 * isFrom side are skipped.
	 */
	public static List<BNaviPoint> getOrders(List<OfficialOrder> list) {
		List<BNaviPoint> points = new ArrayList<BNaviPoint>();
		if (list != null) {
			for (OfficialOrder change : list) {
				if (change != null) {
					BNaviPoint point = getOrder(change);
					if (point != null) {
						points.add(point);
					}
				}
			}
		}
		return points;
	}

	/**
	 * Returns two parallel lists in an Object[], points at index 0 and the matching orders at
	 * index 1. Only the first size entries are scanned, capped at the list length. For example,
	 * with size 3 over five orders where the second has no GPS, the result holds entries 0 and 2.
	 * An exception stops the scan but keeps what was collected.
	 */
	public static Object[] getOrders(String car_id, List<OfficialOrder> list, int size, String[] passIds) {
		List<BNaviPoint> points = new ArrayList<BNaviPoint>();
		List<OfficialOrder> poi = new ArrayList<OfficialOrder>();
		if (list != null) {
			try {
				for (int i = 0;i < size && i <list.size(); i++) {
					OfficialOrder change  = list.get(i);
					if (change != null) {
						BNaviPoint point = getOrder(change);
						if (point != null) {
							points.add(point);
							poi.add(change);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new Object[] { points, poi };
	}
	
	/**
	 * The list must be non-null because its size is read before the null check in the overload.
	 */
	public static Object[] getOrders(String car_id, List<OfficialOrder> list, String[] passIds) {
		return getOrders(car_id, list, list.size(), passIds);
	}
	
	public static BNaviPoint getOrder(OfficialOrder change) {
		BNaviPoint point = null;
		if (change != null) {
			// isFrom chooses the start or end coordinates and address; without them the point stays
			// null. BNaviPoint takes longitude before latitude.
			GpsInfo gps = change.isFrom ? change.getStartGps() : change.getEndGps();
			if (gps != null)
				point = new BNaviPoint(gps.lng, gps.lat, change.isFrom ? change.getStartAddress() : change.getEndAddress(), BNaviPoint.CoordinateType.BD09_MC);
			
		}
		return point;
	}

	/**
	 * Builds a point from the application's current LatLng with an empty address, or returns null
	 * when no location is known.
	 */
	public static BNaviPoint getLocation() {
		LatLng latLng = BaseApplication.mInstance.getLatLng();
		BNaviPoint point = null;
		if (latLng != null) {
			point = new BNaviPoint(latLng.longitude, latLng.latitude, "", BNaviPoint.CoordinateType.BD09_MC);
		}
		return point;
	}
	
	/**
	 * 开始路径规划（先所有起点，再所有终点）
	 * @param context
	 * @param changes
	 * @param lineId
	 * @return true:有可导航的点，false:没有
	 */
	public static boolean startRountPlan2( Context context,List<OfficialOrder> changes ,String lineId) {
		List<OfficialOrder> list = new ArrayList<OfficialOrder>();
		if (changes == null || changes.isEmpty() || changes.get(0) == null){
			return false;
		}
		OfficialOrder order = changes.get(0);
		String line_id = order.line_id;
		BaseApplication.mInstance.getLatLng();
		List<OfficialOrder> disOrder = new ArrayList<OfficialOrder>();
		// The outer loop runs twice, first with true and then with false, so the expanded list is
		// built with all starts before any ends. For example, orders A and B with full coordinates
		// give A-start, B-start, A-end, B-end before sorting.
		for (boolean isFrom : new boolean[] { true, false }) {
			for (OfficialOrder change : changes) {
				// Null entries and orders flagged isNaviPass are left out of both passes.
				if(change != null && !change.isNaviPass()){
					OfficialOrder cloneOrder = change.Clone();
					cloneOrder.isFrom = isFrom;
					GpsInfo gps = isFrom ? change.getStartGps() : change.getEndGps();
					if (gps != null) {// 坐标为空不加入
						disOrder.add(cloneOrder);
					}
				}
			}
		}
		// The list handed on is the output of OrderUtil.getOrderBy, not the expansion order.
		list.addAll(OrderUtil.getOrderBy(disOrder));
		// False when no order had coordinates for either leg.
		if (list.isEmpty()) {
			return false;
		}
		startPointNavi(context,list,lineId);
		return true;
	}
	
	/**
	 * Maps sort type 1 to 32, 2 to 4, 3 to 2 and 4 to 8. Any other value gives 1.
	 */
	public static int getRountMod(int sortType) {
		int sort = 1;
		switch (sortType) {
		case 1:
			sort = 32;
			break;
		case 2:
			sort = 4;
			break;
		case 3:
			sort = 2;
			break;
		case 4:
			sort = 8;
			break;
		}
		return sort;
	}
}
