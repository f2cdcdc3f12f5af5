/*
 * Computes the point reached by travelling a distance in meters along a compass bearing from a
 * start coordinate. It uses the spherical destination formula with the WGS84 equatorial radius.
 */
package com.pelvorio.user.util;

import com.google.android.gms.maps.model.LatLng;

public class GeoUtil {

    /**
     * Bearings are in degrees, clockwise from north.
     */
    public static final int NORTH_BEARING = 0;
    public static final int NORTHEAST_BEARING = 45;
    public static final int EAST_BEARING = 90;
    public static final int SOUTHEAST_BEARING = 135;
    public static final int SOUTH_BEARING = 180;
    public static final int SOUTHWEST_BEARING = 225;
    public static final int WEST_BEARING = 270;
    public static final int NORTHWEST_BEARING = 315;

    private static final double DegreesToRadians = Math.PI / 180.0;

    private static final double RadiansToDegrees = 180.0 / Math.PI;

    private static final double EarthRadius = 6378137.0;

    public static LatLng calculateDerivedPosition(double latitude, double longitude, double range, double bearing) {
        latitude *= DegreesToRadians;
        longitude *= DegreesToRadians;
        // Dividing meters by the radius gives the angular distance in radians; for example,
        // 111319.49 m from 0,0 at bearing 90 yields about 0,1.
        range /= EarthRadius;
        bearing *= DegreesToRadians;

        double latitudeResult = Math.asin(Math.sin(latitude) * Math.cos(range) + Math.cos(latitude) * Math.sin(range)
                * Math.cos(bearing));

        // Longitude is normalised to the range [-PI, PI)
        double longitudeResult = (longitude + Math.atan2(Math.sin(bearing) * Math.sin(range) * Math.cos(latitude),
                Math.cos(range) - Math.sin(latitude) * Math.sin(latitudeResult)) + Math.PI) % (2 * Math.PI)
                - Math.PI;

        // Example of the wrap: a start at longitude 179 moved 2 degrees east gives (181 + 180) mod
        // 360 - 180 = -179 degrees.
        return new LatLng(latitudeResult * RadiansToDegrees, longitudeResult * RadiansToDegrees);
    }
}
