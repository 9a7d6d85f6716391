/** Stand-in for the Baidu Map SDK's overlay manager helper: puts a subclass's overlay options on a map, takes exactly those off again, and fits the map to them. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap baiduMap;
    private final List<Overlay> added = new ArrayList<Overlay>();

    /** Does not ask for the options yet: a subclass fills its own fields after this. */
    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** The overlays this manager puts on the map. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Adds every option to the map and remembers the overlays made. */
    public void addToMap() {
        for (OverlayOptions options : getOverlayOptions()) {
            added.add(baiduMap.addOverlay(options));
        }
    }

    /** Removes the overlays addToMap added, and only those. */
    public void removeFromMap() {
        for (Overlay overlay : added) {
            overlay.remove();
        }
        added.clear();
    }

    /** Centres the map on the markers' bounds and picks a zoom level at which the span fits. */
    public void zoomToSpan() {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        int count = 0;
        for (OverlayOptions options : getOverlayOptions()) {
            if (options instanceof MarkerOptions && ((MarkerOptions) options).getPosition() != null) {
                LatLng p = ((MarkerOptions) options).getPosition();
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
        // Each zoom level halves the degrees shown; level 1 shows about the whole 360 degrees.
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom = span <= 0 ? 18f : (float) Math.floor(Math.log(360 / span) / Math.log(2));
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(Math.max(3f, Math.min(19f, zoom))));
    }
}
