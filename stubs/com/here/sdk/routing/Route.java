// Stand-in for the HERE SDK's Route: length, travel time, bounds and line of a calculated route.
package com.here.sdk.routing;

import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoPolyline;

import java.time.Duration;

public final class Route {
    private final int lengthInMeters;
    private final Duration duration;
    private final GeoBox boundingBox;
    private final GeoPolyline geometry;

    Route(int lengthInMeters, Duration duration, GeoBox boundingBox, GeoPolyline geometry) {
        this.lengthInMeters = lengthInMeters;
        this.duration = duration;
        this.boundingBox = boundingBox;
        this.geometry = geometry;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public Duration getDuration() {
        return duration;
    }

    public GeoBox getBoundingBox() {
        return boundingBox;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }
}
