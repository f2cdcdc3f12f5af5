// Stand-in for the HERE SDK's CalculateRouteCallback: gets either an error or the routes found.
package com.here.sdk.routing;

import java.util.List;

public interface CalculateRouteCallback {
    void onRouteCalculated(RoutingError error, List<Route> routes);
}
