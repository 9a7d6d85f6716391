/** Stand-in for the Baidu Map SDK's search result point: a named place with an address and a position. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
