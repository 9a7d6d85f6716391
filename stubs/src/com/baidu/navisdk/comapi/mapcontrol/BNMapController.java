/** Stand-in for the Baidu Navi SDK's map controller: records the level, layer mode, compass position and located point it is given; nothing is drawn. */
package com.baidu.navisdk.comapi.mapcontrol;

public class BNMapController {

    private static BNMapController instance;

    private int level;
    private int layerMode;
    private int locatedLongitudeE5, locatedLatitudeE5;

    public static synchronized BNMapController getInstance() {
        if (instance == null) {
            instance = new BNMapController();
        }
        return instance;
    }

    /** Drops the controller (sic, as the callers spell it); the next getInstance makes a new one. */
    public static synchronized void destory() {
        instance = null;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLayerMode(int layerMode) {
        this.layerMode = layerMode;
    }

    /** Places the compass; the stand-in map draws no compass, so nothing is kept. */
    public void resetCompassPosition(int x, int y, int unused) {
    }

    /** Centres the map on a point given in degrees x 100000, longitude first. */
    public void locate(int longitudeE5, int latitudeE5) {
        this.locatedLongitudeE5 = longitudeE5;
        this.locatedLatitudeE5 = latitudeE5;
    }

    /** Map rendering resumes; the stand-in renders nothing. */
    public void onResume() {
    }

    /** Map rendering pauses; the stand-in renders nothing. */
    public void onPause() {
    }

    public int getLevel() {
        return level;
    }

    public int getLayerMode() {
        return layerMode;
    }

    public int getLocatedLongitudeE5() {
        return locatedLongitudeE5;
    }

    public int getLocatedLatitudeE5() {
        return locatedLatitudeE5;
    }
}
