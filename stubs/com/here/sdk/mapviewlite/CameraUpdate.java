// Stand-in for the HERE SDK's MapViewLite CameraUpdate: a camera position to move to.
package com.here.sdk.mapviewlite;

import com.here.sdk.core.GeoCoordinates;

public final class CameraUpdate {
    public final double tilt;
    public final double bearing;
    public final double zoomLevel;
    public final GeoCoordinates target;

    public CameraUpdate(double tilt, double bearing, double zoomLevel, GeoCoordinates target) {
        this.tilt = tilt;
        this.bearing = bearing;
        this.zoomLevel = zoomLevel;
        this.target = target;
    }
}
