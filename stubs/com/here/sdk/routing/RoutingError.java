// Stand-in for the HERE SDK's RoutingError.
package com.here.sdk.routing;

public enum RoutingError {
    /** Fewer than two waypoints were given. */
    INVALID_PARAMETER
}
