/** Stand-in for the Baidu Map SDK's BitmapDescriptorFactory: an icon descriptor for a drawable resource id, never null. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
