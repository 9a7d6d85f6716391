/** Stand-in for the Baidu Navi SDK's entry point: engine init, route planning that hands the planned points back on the main thread, and the navi map view. */
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaiduNaviManager {

    /** Bundle keys of a planned route (handed to onJumpToNavigator and on to BNavigator.init). */
    public static final String KEY_ROUTE_PREFERENCE = "route_preference";
    public static final String KEY_ROUTE_LONGITUDES = "route_longitudes";
    public static final String KEY_ROUTE_LATITUDES = "route_latitudes";
    public static final String KEY_ROUTE_NAMES = "route_names";

    /** Told where route planning went. */
    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    private static BaiduNaviManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MapGLSurfaceView mapView;

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    /**
     * Starts the engine: engineInitStart now; engineInitSuccess and the key check result (0, no
     * key needed by the stand-in) follow on the main thread.
     */
    public void initEngine(Activity activity, String sdcardRoot, final BNaviEngineManager.NaviEngineInitListener initListener,
            final LBSAuthManagerListener authListener) {
        initListener.engineInitStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initListener.engineInitSuccess();
                authListener.onAuthResult(0, "ok");
            }
        });
    }

    public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int preference, boolean realGps,
            int mode, OnStartNavigationListener listener) {
        launchNavigator(activity, Arrays.asList(start, end), preference, realGps, mode, listener);
    }

    /**
     * Plans a route through the points. A null point (no location fix yet for the start) means
     * "from where the device is" and is left out. The result is posted to the main thread, never
     * given synchronously: onJumpToNavigator with the planned points and preference, or
     * onJumpToDownloader when no point is left to route through.
     */
    public void launchNavigator(Activity activity, List<BNaviPoint> points, int preference, boolean realGps, int mode,
            final OnStartNavigationListener listener) {
        List<BNaviPoint> route = new ArrayList<BNaviPoint>();
        for (BNaviPoint p : points) {
            if (p != null) {
                route.add(p);
            }
        }
        if (route.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onJumpToDownloader();
                }
            });
            return;
        }
        double[] longitudes = new double[route.size()];
        double[] latitudes = new double[route.size()];
        String[] names = new String[route.size()];
        for (int i = 0; i < route.size(); i++) {
            longitudes[i] = route.get(i).getLongitude();
            latitudes[i] = route.get(i).getLatitude();
            names[i] = route.get(i).getName();
        }
        final Bundle params = new Bundle();
        params.putInt(KEY_ROUTE_PREFERENCE, preference);
        params.putDoubleArray(KEY_ROUTE_LONGITUDES, longitudes);
        params.putDoubleArray(KEY_ROUTE_LATITUDES, latitudes);
        params.putStringArray(KEY_ROUTE_NAMES, names);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onJumpToNavigator(params);
            }
        });
    }

    /** A new navi map view (a plain View: no tiles are drawn). */
    public MapGLSurfaceView createNMapView(Activity activity) {
        mapView = new MapGLSurfaceView(activity);
        return mapView;
    }

    public void destroyNMapView() {
        mapView = null;
    }

    /** The stand-in shows no planning spinner, so there is none to hide. */
    public void dismissWaitProgressDialog() {
    }
}
