// Stand-in for the HERE SDK's RouteOptions: what a route is optimised for (a straight line here either way).
package com.here.sdk.routing;

public final class RouteOptions {
    public final OptimizationMode optimizationMode;

    public RouteOptions(OptimizationMode optimizationMode) {
        this.optimizationMode = optimizationMode;
    }
}
