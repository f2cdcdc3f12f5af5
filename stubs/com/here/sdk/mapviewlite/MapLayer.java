// Stand-in for the HERE SDK's MapLayer: the optional map layers the app switches on.
package com.here.sdk.mapviewlite;

public enum MapLayer {
    TRAFFIC_FLOW,
    TRAFFIC_INCIDENTS
}
