/** Stand-in for the Baidu Navi SDK's route point: a longitude/latitude pair with a name and the coordinate type it was given in. */
package com.baidu.navisdk;

public class BNaviPoint {

    /** Coordinate system of a point's numbers. */
    public enum CoordinateType {
        BD09_MC
    }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final CoordinateType coordinateType;

    /** Longitude comes first. The coordinate type is left unspecified (null). */
    public BNaviPoint(double longitude, double latitude, String name) {
        this(longitude, latitude, name, null);
    }

    public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.coordinateType = coordinateType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    @Override
    public String toString() {
        return "BNaviPoint[" + longitude + "," + latitude + "," + name + "," + coordinateType + "]";
    }
}
