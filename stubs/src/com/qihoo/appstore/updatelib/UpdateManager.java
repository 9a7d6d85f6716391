/** Stand-in for the Qihoo app-store update lib's UpdateManager: there is no store to ask, so a check always answers, on the main thread, that the installed version is the newest. */
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private static boolean debug;
    private static int testMode;

    /** Told how an update check went: status true with a Bundle holding the AppInfo "UpdateInfo". */
    public interface CheckUpdateListener {
        void onResult(boolean status, Bundle data);
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void setTestMode(int mode) {
        testMode = mode;
    }

    /**
     * Posts onResult(true, {UpdateInfo: isNewVersion=false, versioName = the installed version})
     * to the main thread.
     */
    public static void checkUpdate(Context context, boolean silent, boolean wifiOnly, String packageName,
            final CheckUpdateListener listener) {
        final AppInfo info = new AppInfo();
        info.isNewVersion = false;
        try {
            info.versioName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) { // not installed / no package name
            info.versioName = null;
        }
        if (debug) {
            Log.d(TAG, "checkUpdate " + packageName + " (test mode " + testMode + "): newest is installed " + info.versioName);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putParcelable("UpdateInfo", info);
                listener.onResult(true, data);
            }
        });
    }
}
