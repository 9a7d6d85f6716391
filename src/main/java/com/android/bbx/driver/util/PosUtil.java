/*
 * Turns "x,y" coordinate strings into Baidu LatLng values and measures integer distances between
 * positions. It uses either LocationUtil on raw numbers or Baidu DistanceUtil on LatLng values.
 */
package com.android.bbx.driver.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.LocationUtil;

public class PosUtil{

	public final static String Tag_Pos = ",";
	
	/**
	 * A null string or one without a comma gives LatLng(0,0). A string with two or more commas
	 * yields null from the array overload. Example: "120.1,30.2" becomes LatLng(30.2, 120.1).
	 * Non-numeric parts throw NumberFormatException.
	 */
	public static LatLng get(String strPos){
		LatLng latLng;
		if (strPos != null && strPos.contains(Tag_Pos)) {
			String[] pos = strPos.split(Tag_Pos);
			latLng = get(pos);
		} else {
			latLng = new LatLng(0d, 0d);
		}
		return latLng;
	}
	
	public static LatLng get(String[] pos){
		// Index 1 becomes the latitude and index 0 the longitude. Any length other than two
		// returns null.
		return (pos != null && pos.length == 2) ? new LatLng(Double.valueOf(pos[1]), Double.valueOf(pos[0])) : null;
	}
	
	public static LatLng get(double lat, double lon){
		return new LatLng(lat, lon);
	}

	public static int getDistance(String[] fromPos, String[] toPos) {
		// Passes the parsed parts to LocationUtil in array order, without the reordering done by
		// get(String[]).
		return LocationUtil.getDistance(
		        Double.valueOf(fromPos[0]), Double.valueOf(fromPos[1]), 
		        Double.valueOf(toPos[0]), Double.valueOf(toPos[1]));
	}
	
	public static int getDistance(double[] fromPos, double[] toPos) {
		return LocationUtil.getDistance(
		        fromPos[0], fromPos[1], 
		        toPos[0], toPos[1]);
	}
	
	public static int getDistance(String[] pos, LatLng latlon) {
		double lat = Double.valueOf(pos[0]);
		double lon = Double.valueOf(pos[1]);
		return LocationUtil.getDistance(lat, lon, latlon.longitude, latlon.latitude);
	}
	
	public static int getDistance(String pos, LatLng latlon) {
		LatLng orderLatLng = PosUtil.get(pos);
		// DistanceUtil returns a double; the cast truncates the fraction toward zero.
		return (int) DistanceUtil.getDistance(orderLatLng, latlon);
	}
	
}
