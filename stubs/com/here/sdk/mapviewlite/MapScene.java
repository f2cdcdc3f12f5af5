// Stand-in for the HERE SDK's MapScene: keeps the style, layer states, markers and polylines; draws nothing.
package com.here.sdk.mapviewlite;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class MapScene {
    private final Map<MapLayer, LayerState> layerStates = new EnumMap<>(MapLayer.class);
    private final List<MapMarker> markers = new ArrayList<>();
    private final List<MapPolyline> polylines = new ArrayList<>();
    private MapStyle style;

    MapScene() {
    }

    /** Loads at once, but like the SDK reports on the main thread afterwards, with no error. */
    public void loadScene(MapStyle style, LoadSceneCallback callback) {
        this.style = style;
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoadScene(null));
    }

    public void setLayerState(MapLayer layer, LayerState state) throws MapSceneException {
        layerStates.put(layer, state);
    }

    public void addMapMarker(MapMarker marker) {
        markers.add(marker);
    }

    public void removeMapMarker(MapMarker marker) {
        markers.remove(marker);
    }

    public void addMapPolyline(MapPolyline polyline) {
        polylines.add(polyline);
    }

    public void removeMapPolyline(MapPolyline polyline) {
        polylines.remove(polyline);
    }

    public interface LoadSceneCallback {
        void onLoadScene(ErrorCode errorCode);
    }

    /** Loading here never fails, so no code is ever given. */
    public enum ErrorCode {
    }

    public static final class MapSceneException extends Exception {
    }
}
