/*
 * Builds Baidu map marker options for an order's start and end points, and holds the marker icons
 * they use as shared static descriptors. init must run before markers are built, because it loads
 * every icon from the navigation SDK's drawable resources into the static fields; clear recycles
 * them. get and getForBuDan read the order's start or end GPS point, convert it through PosUtil,
 * pick an icon via getBitmap and attach a Bundle carrying the order and the start/end flag. Goods
 * orders take one icon pair; other orders take one of seven numbered pairs or a default pair.
 */
package com.android.bbx.driver.view.marker;

import android.os.Bundle;
import android.util.Log;

import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.util.PosUtil;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.R;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;

/**
 * 
 * @说	明: 地图标签工具类
 * @说	明: 定义标签的生成方法，标签本身的样式
 *
 */
public class MarkerUtil implements CommValues{
	/**
	 * Icons shared by every marker. They stay null until init runs, and get loads its own icon
	 * when the chosen one is null.
	 */
	public static BitmapDescriptor locationBitmap;
	public static BitmapDescriptor fromGoodsBitmap;
	public static BitmapDescriptor fromPersonBitmap;
	public static BitmapDescriptor toGoodsBitmap;
	public static BitmapDescriptor toPersonBitmap;
	public static BitmapDescriptor grayGoodsBitmap;
	public static BitmapDescriptor grayPersonBitmap;

	/**
	 * End-point icons for numbered non-goods markers, chosen by getBitmap for type 0 to 6 in field
	 * order.
	 */
	public static BitmapDescriptor toBitmapOne;
	public static BitmapDescriptor toBitmapTwo;
	public static BitmapDescriptor toBitmapThrid;
	public static BitmapDescriptor toBitmapFour;
	public static BitmapDescriptor toBitmapFine;
	public static BitmapDescriptor toBitmapSix;
	public static BitmapDescriptor toBitmapSeven;

	/**
	 * Start-point counterparts of the to-icons above, chosen for the same type values.
	 */
	public static BitmapDescriptor fromBitmapOne;
	public static BitmapDescriptor fromBitmapTwo;
	public static BitmapDescriptor fromBitmapThrid;
	public static BitmapDescriptor fromBitmapFour;
	public static BitmapDescriptor fromBitmapFine;
	public static BitmapDescriptor fromBitmapSix;
	public static BitmapDescriptor fromBitmapSeven;

	/**
	 * Loads all twenty-one icons; calling it again replaces every field with a fresh descriptor.
	 * The two gray icons are loaded from the same resource.
	 */
	public static void init() {
		locationBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
		grayGoodsBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
		grayPersonBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
		fromPersonBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal);
		fromGoodsBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled_night);
		toPersonBitmap =BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal_night);
		toGoodsBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled);
		toBitmapOne = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_pressed);
		toBitmapTwo = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
		toBitmapThrid = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
		toBitmapFour = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector);
		toBitmapFine = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal);
		toBitmapSix = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed);
		toBitmapSeven = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector);
		fromBitmapOne = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_normal);
		fromBitmapTwo = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_pressed_night);
		fromBitmapThrid = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal_night);
		fromBitmapFour = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed_night);
		fromBitmapFine = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector_night);
		fromBitmapSix = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal_night);
		fromBitmapSeven = BitmapDescriptorFactory
				.fromResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night);
	}

	/**
	 * Recycles each loaded icon and skips null ones, so it can run before init. The fields keep
	 * their references after recycling, and init must run again before they are used for new
	 * markers.
	 */
	public static void clear() {
		if (fromPersonBitmap != null)
			fromPersonBitmap.recycle();
		if (fromGoodsBitmap != null)
			fromGoodsBitmap.recycle();
		if (toPersonBitmap != null)
			toPersonBitmap.recycle();
		if (toGoodsBitmap != null)
			toGoodsBitmap.recycle();
		if (locationBitmap != null)
			locationBitmap.recycle();
		if (grayPersonBitmap != null)
			grayPersonBitmap.recycle();
		if (grayGoodsBitmap != null)
			grayGoodsBitmap.recycle();
		if (toBitmapOne != null)
			toBitmapOne.recycle();
		if (toBitmapTwo != null)
			toBitmapTwo.recycle();
		if (toBitmapThrid != null)
			toBitmapThrid.recycle();
		if (toBitmapFour != null)
			toBitmapFour.recycle();
		if (toBitmapFine != null)
			toBitmapFine.recycle();
		if (toBitmapSix != null)
			toBitmapSix.recycle();
		if (toBitmapSeven != null)
			toBitmapSeven.recycle();
		if (fromBitmapOne != null)
			fromBitmapOne.recycle();
		if (fromBitmapTwo != null)
			fromBitmapTwo.recycle();
		if (fromBitmapThrid != null)
			fromBitmapThrid.recycle();
		if (fromBitmapFour != null)
			fromBitmapFour.recycle();
		if (fromBitmapFine != null)
			fromBitmapFine.recycle();
		if (fromBitmapSix != null)
			fromBitmapSix.recycle();
		if (fromBitmapSeven != null)
			fromBitmapSeven.recycle();
	}

	/**
	 * 获取 起点/终点 的bitmap
	 * @param order  订单
	 * @param isFrom 是否是起点
	 * @param type 标签序号(0-6),其他值使用默认样式
	 * @return BitmapDescriptor
	 */
	public static BitmapDescriptor getBitmap(OfficialOrder order,
			boolean isFrom, int type) {
		// order_type is parsed as an integer, and a value that is not a number throws
		// NumberFormatException. Goods orders ignore type, and isFrom only picks between the two
		// goods icons.
		if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
			return isFrom ? fromGoodsBitmap : toGoodsBitmap;
		} else {
			// Each type from 0 to 6 maps to its own start/end pair; for example, type 2 with
			// isFrom false returns toBitmapThrid. Any other value, such as the 100 passed by
			// getForBuDan, falls through to the person pair.
			if (type==0) {
				return isFrom ? fromBitmapOne:toBitmapOne;
			}else if (type==1) {
				return isFrom ? fromBitmapTwo:toBitmapTwo;
			}else if (type==2) {
				return isFrom ? fromBitmapThrid:toBitmapThrid;
			}else if (type==3) {
				return isFrom ? fromBitmapFour:toBitmapFour;
			}else if (type==4) {
				return isFrom ? fromBitmapFine:toBitmapFine;
			}else if (type==5) {
				return isFrom ? fromBitmapSix:toBitmapSix;
			}else if (type==6) {
				return isFrom ? fromBitmapSeven:toBitmapSeven;
			}else {
				return isFrom ? fromPersonBitmap : toPersonBitmap;
			}
		}
	}

	/**
	 * 获取标签样式(非补单标签样式)
	 * @param order 订单
	 * @param isFrom 是否是起点
	 * @param type 标签类型
	 * @return OverlayOptions
	 */
	public static OverlayOptions get(OfficialOrder order, boolean isFrom,int type) {
		// isFrom picks which of the order's two GPS points becomes the marker position.
		GpsInfo gps;
		if (isFrom) {
			gps = order.getStartGps();
		} else {
			gps = order.getEndGps();
		}

		// PosUtil.get turns the order's latitude and longitude into the LatLng the map uses.
		LatLng latlng = PosUtil.get(gps.lat, gps.lng);
		// The bundle becomes the marker's extra info, so a handler of the marker can read back the
		// order under "order" and the start/end flag under "isFrom".
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFrom", isFrom);
		bundle.putSerializable("order", order);

		BitmapDescriptor mBitmap = getBitmap(order, isFrom,type);
		// A null icon here means init has not filled that field. The marker then gets a descriptor
		// loaded directly from a resource, created anew on each such call.
		if(mBitmap==null){
			Log.e("xxx", "-------Why???---lbb-");
			mBitmap=BitmapDescriptorFactory.fromResource(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal_night);
		}
		
		// zIndex 9 and draggable(false) keep these markers fixed in place. The title is the
		// order's start address for both start and end markers.
		return new MarkerOptions().position(latlng)
				.icon(mBitmap).zIndex(9).draggable(false)
				.title(order.getStartAddress()).extraInfo(bundle);
	}

	/**
	 * 获取补单标签 样式
	 * @param order 订单
	 * @param isFrom 是否 起点
	 * @return BitmapDescriptor
	 */
	public static BitmapDescriptor getBitmapForBuDan(OfficialOrder order,
			boolean isFrom) {
		// Makes the same choice as getBitmap with a type outside 0 to 6: goods orders get the
		// goods pair and all others the default person pair.
		if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
			return isFrom ? fromGoodsBitmap : toGoodsBitmap;
		} else {
			return isFrom ? fromPersonBitmap : toPersonBitmap;
		}
	}

	/**
	 * 获取 补单地图标签 样式
	 * @param order 订单
	 * @param isFrom 是否 起点
	 * @return OverlayOptions
	 */
	public static OverlayOptions getForBuDan(OfficialOrder order, boolean isFrom) {
		GpsInfo gps;
		if (isFrom) {
			gps = order.getStartGps();
		} else {
			gps = order.getEndGps();
		}

		LatLng latlng = PosUtil.get(gps.lat, gps.lng);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFrom", isFrom);
		bundle.putSerializable("order", order);
		// Passing 100 makes getBitmap skip the numbered icons, so the result equals
		// getBitmapForBuDan.
		BitmapDescriptor mBitmap = getBitmap(order, isFrom,100);
		if(mBitmap==null){
			Log.e("xxx", "-------Why???---lbb-");
			mBitmap=BitmapDescriptorFactory.fromResource(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal_night);
		}
		// Built the same way as in get, so the icon choice is the only difference between the two
		// marker kinds.
		return new MarkerOptions().position(latlng)
				.icon(mBitmap).zIndex(9).draggable(false)
				.title(order.getStartAddress()).extraInfo(bundle);
	}
}
