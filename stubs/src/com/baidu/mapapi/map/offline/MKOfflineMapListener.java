/** Stand-in for the Baidu Map SDK's offline-map listener: told of download progress (type TYPE_DOWNLOAD_UPDATE, state = city id). */
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {

    void onGetOfflineMapState(int type, int state);
}
