/** Stand-in for the Umeng analytics agent: page tracking calls are accepted and nothing is recorded or sent. */
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
