/** Stand-in for the Baidu Navi SDK's guidance listener: exactly the callbacks the navigation screen implements. */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {

    void onYawingRequestStart();

    void onYawingRequestSuccess();

    void notifyViewModeChanged(int newMode);

    /** eventType 1 or 2: guidance is over and the page should be left. */
    void onPageJump(int eventType, Object arg);

    void notifyStartNav();

    void notifySensorData(SensorData data);

    void notifyNmeaData(String nmea);

    void notifyLoacteData(LocData data);

    void notifyGPSStatusData(int status);
}
