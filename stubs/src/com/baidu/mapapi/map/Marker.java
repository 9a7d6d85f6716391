/** Stand-in for the Baidu Map SDK's Marker: a placed icon with a position, title, z-index and extra info. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final MarkerOptions options;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public int getZIndex() {
        return options.getZIndex();
    }

    public Bundle getExtraInfo() {
        return options.getExtraInfo();
    }
}
