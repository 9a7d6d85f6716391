/*
 * Great-circle distance between two coordinates by the haversine formula on a sphere of
 * EARTH_RADIUS, truncated to whole metres.
 */
package com.dranevo.androidapi.util;

/**
 * 位置工具
 */
public class LocationUtil {

	private static final double EARTH_RADIUS = 6378137; // 米

	/**
	 * 两点间距离 in whole metres (great-circle).
	 */
	public static int getDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double latDiff = radLat1 - radLat2;
		double lngDiff = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Central angle in radians. Multiplied by the radius in metres, one degree of latitude
		// gives about 111319 m.
		double arc = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDiff / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDiff / 2), 2)));
		return (int) (arc * EARTH_RADIUS);
	}
}
