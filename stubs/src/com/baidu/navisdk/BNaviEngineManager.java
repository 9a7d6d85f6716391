/** Stand-in for the Baidu Navi SDK's engine manager: only its init-listener interface is used. */
package com.baidu.navisdk;

public class BNaviEngineManager {

    /** Told when the navigation engine starts initialising and how that ended. */
    public interface NaviEngineInitListener {
        void engineInitSuccess();

        void engineInitStart();

        void engineInitFail();
    }
}
