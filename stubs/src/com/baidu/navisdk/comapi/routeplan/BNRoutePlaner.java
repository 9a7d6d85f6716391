/** Stand-in for the Baidu Navi SDK's route planner singleton: keeps the observer it is given (the app only clears it). */
package com.baidu.navisdk.comapi.routeplan;

public class BNRoutePlaner {

    private static BNRoutePlaner instance;

    private Object observer;

    public static synchronized BNRoutePlaner getInstance() {
        if (instance == null) {
            instance = new BNRoutePlaner();
        }
        return instance;
    }

    /** One overload only, so that a null argument is not ambiguous. */
    public void setObserver(Object observer) {
        this.observer = observer;
    }
}
