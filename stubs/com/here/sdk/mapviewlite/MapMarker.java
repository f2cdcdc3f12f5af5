// Stand-in for the HERE SDK's MapMarker: keeps its position and images; draws nothing.
package com.here.sdk.mapviewlite;

import com.here.sdk.core.GeoCoordinates;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapMarker {
    private final Map<MapImage, MapMarkerImageStyle> images = new LinkedHashMap<>();
    private GeoCoordinates coordinates;

    public MapMarker(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }

    public void addImage(MapImage image, MapMarkerImageStyle style) {
        images.put(image, style);
    }

    public void setCoordinates(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
