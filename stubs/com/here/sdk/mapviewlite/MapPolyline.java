// Stand-in for the HERE SDK's MapPolyline: keeps its line and style; draws nothing.
package com.here.sdk.mapviewlite;

import com.here.sdk.core.GeoPolyline;

public final class MapPolyline {
    private final GeoPolyline geometry;
    private final MapPolylineStyle style;

    public MapPolyline(GeoPolyline geometry, MapPolylineStyle style) {
        this.geometry = geometry;
        this.style = style;
    }
}
