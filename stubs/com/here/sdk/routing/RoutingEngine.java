// Stand-in for the HERE SDK's RoutingEngine: the route is the straight line through the waypoints,
// timed at a fixed speed; like the SDK's, the callback runs later on the main thread.
package com.here.sdk.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RoutingEngine {
    /** 30 km/h, a city speed. */
    private static final double SPEED_METERS_PER_SECOND = 30 / 3.6;

    /**
     * Never throws here, whereas the SDK's constructor can throw InstantiationErrorException.
     */
    public RoutingEngine() throws InstantiationErrorException {
    }

    /**
     * The options argument is ignored, so car and scooter routes come out the same, whereas the
     * SDK's engine routes by the options it is given.
     */
    public void calculateRoute(List<Waypoint> waypoints, CarOptions options, CalculateRouteCallback callback) {
        calculate(waypoints, callback);
    }

    public void calculateRoute(List<Waypoint> waypoints, ScooterOptions options, CalculateRouteCallback callback) {
        calculate(waypoints, callback);
    }

    private static void calculate(List<Waypoint> waypoints, CalculateRouteCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> route(waypoints, callback));
    }

    private static void route(List<Waypoint> waypoints, CalculateRouteCallback callback) {
        if (waypoints.size() < 2) {
            callback.onRouteCalculated(RoutingError.INVALID_PARAMETER, null);
            return;
        }
        List<GeoCoordinates> points = new ArrayList<>();
        double length = 0;
        double south = 90, west = 180, north = -90, east = -180;
        for (Waypoint waypoint : waypoints) {
            GeoCoordinates point = waypoint.coordinates;
            if (!points.isEmpty()) {
                length += points.get(points.size() - 1).distanceTo(point);
            }
            points.add(point);
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
        Route route = new Route((int) Math.round(length),
                Duration.ofSeconds(Math.round(length / SPEED_METERS_PER_SECOND)),
                new GeoBox(new GeoCoordinates(south, west), new GeoCoordinates(north, east)),
                new GeoPolyline(points));
        callback.onRouteCalculated(null, Collections.singletonList(route));
    }
}
