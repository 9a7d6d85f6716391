/** Stand-in for the Baidu Navi SDK's guidance singleton: a plain view around the map view, and a kept listener told when guidance starts. */
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BNavigator {

    private static BNavigator instance;

    private IBNavigatorListener listener;
    private Bundle routeParams;
    private boolean navigating;

    public static synchronized BNavigator getInstance() {
        if (instance == null) {
            instance = new BNavigator();
        }
        return instance;
    }

    /** Drops the navigator (sic, as the callers spell it); the next getInstance makes a new one. */
    public static synchronized void destory() {
        instance = null;
    }

    /** Keeps the planned-route bundle and returns the guidance view: a plain frame holding the map view. */
    public View init(Activity activity, Bundle params, MapGLSurfaceView mapView) {
        routeParams = params;
        FrameLayout view = new FrameLayout(activity);
        if (mapView != null) {
            view.addView(mapView);
        }
        return view;
    }

    public void setListener(IBNavigatorListener listener) {
        this.listener = listener;
    }

    /** Test hook: the listener set by the screen, so a test can fire onPageJump as guidance would. */
    public IBNavigatorListener getListener() {
        return listener;
    }

    /** Test hook: the bundle init was given (the planned route). */
    public Bundle getRouteParams() {
        return routeParams;
    }

    /** Shows the route description window; the stand-in has none to show. */
    public void onRouteDescWindowShow() {
    }

    /** Starts guidance and tells the listener so. */
    public void startNav() {
        navigating = true;
        if (listener != null) {
            listener.notifyStartNav();
        }
    }

    /** The stand-in view has no orientation-dependent parts. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The user confirmed leaving: guidance stops. */
    public void onExitDialogConfirm() {
        navigating = false;
    }

    public void resume() {
    }

    public void pause() {
    }

    public boolean isNavigating() {
        return navigating;
    }
}
