// Stand-in for the HERE SDK's GeoCoordinates: a latitude/longitude pair with a great-circle distance.
package com.here.sdk.core;

public final class GeoCoordinates {
    private static final double EARTH_RADIUS_METERS = 6371000;

    public final double latitude;
    /**
     * Unlike the HERE SDK class, no altitude is kept, so these coordinates have latitude and
     * longitude only.
     */
    public final double longitude;

    public GeoCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Haversine distance in metres. */
    public double distanceTo(GeoCoordinates other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLon = Math.toRadians(other.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(other.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
