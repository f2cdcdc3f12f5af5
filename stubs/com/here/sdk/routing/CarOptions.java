// Stand-in for the HERE SDK's CarOptions: options for a car route.
package com.here.sdk.routing;

public final class CarOptions {
    public RouteOptions routeOptions = new RouteOptions(OptimizationMode.SHORTEST);
}
