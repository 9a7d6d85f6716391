/** Stand-in for the Baidu Map SDK's offline city record: a city, or a province with its child cities. */
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {

    public int cityID;
    public String cityName;
    /** 1 = province (has childCities), 2 = city. */
    public int cityType;
    /** Map package size in bytes. */
    public int size;
    /** Child cities of a province; null for a city. */
    public ArrayList<MKOLSearchRecord> childCities;
}
