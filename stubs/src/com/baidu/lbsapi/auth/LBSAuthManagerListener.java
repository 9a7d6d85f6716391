/** Stand-in for the Baidu location-service key check's result callback: the navi engine init reports the key check through it. */
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {

    /** status 0 means the key was accepted; msg says why otherwise. */
    void onAuthResult(int status, String msg);
}
