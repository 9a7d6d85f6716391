/** Stand-in for the Baidu Map SDK's offline download state of one city: how far its map package has come (0-100). */
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public int cityID;
    public String cityName;
    public int ratio;
}
