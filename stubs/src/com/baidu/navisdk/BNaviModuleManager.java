/** Stand-in for the Baidu Navi SDK's module manager: the stand-in engine holds no native modules, so there is nothing to tear down. */
package com.baidu.navisdk;

public class BNaviModuleManager {

    /** Releases the navigation modules (sic, as the callers spell it). Nothing is held here. */
    public static void destory() {
    }
}
