/** Stand-in for the Baidu Map SDK's Overlay: something shown on a map until removed. */
package com.baidu.mapapi.map;

public abstract class Overlay {

    private BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    /** Takes this overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
