// Stand-in for the HERE SDK's ScooterOptions: options for a scooter route.
package com.here.sdk.routing;

public final class ScooterOptions {
    public RouteOptions routeOptions = new RouteOptions(OptimizationMode.SHORTEST);
}
