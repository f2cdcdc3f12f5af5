// Stand-in for the HERE SDK's MapViewLite Camera: keeps target, zoom, anchor, bearing and tilt, and
// converts between view pixels and coordinates with the Web Mercator projection; renders nothing.
package com.here.sdk.mapviewlite;

import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;

public final class Camera {
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 22;
    private static final double TILE_SIZE = 256;

    private final MapViewLite view;
    private GeoCoordinates target = new GeoCoordinates(0, 0);
    private double zoomLevel = MIN_ZOOM;
    private double bearing;
    private double tilt;
    private Anchor2D targetAnchor = new Anchor2D(0.5, 0.5);

    Camera(MapViewLite view) {
        this.view = view;
    }

    public GeoCoordinates getTarget() {
        return target;
    }

    public void setTarget(GeoCoordinates target) {
        this.target = target;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
    }

    public double getBearing() {
        return bearing;
    }

    public double getTilt() {
        return tilt;
    }

    public void setTargetAnchorPoint(Anchor2D anchor) {
        this.targetAnchor = anchor;
    }

    public void updateCamera(CameraUpdate update) {
        tilt = update.tilt;
        bearing = update.bearing;
        setZoomLevel(update.zoomLevel);
        target = update.target;
    }

    /** The coordinates under a view pixel, with the target at the anchor point (north up). */
    public GeoCoordinates viewToGeoCoordinates(Point2D point) {
        double worldSize = TILE_SIZE * Math.pow(2, zoomLevel);
        double x = mercatorX(target) * worldSize + point.x - targetAnchor.horizontal * view.getWidth();
        double y = mercatorY(target) * worldSize + point.y - targetAnchor.vertical * view.getHeight();
        return fromMercator(x / worldSize, y / worldSize);
    }

    /** The centre of the box and the largest zoom that shows it inside the padded view. */
    public CameraUpdate calculateEnclosingCameraUpdate(GeoBox box, Padding padding) {
        double x1 = mercatorX(box.southWestCorner), x2 = mercatorX(box.northEastCorner);
        double y1 = mercatorY(box.southWestCorner), y2 = mercatorY(box.northEastCorner);
        double width = Math.max(1, view.getWidth() - padding.left - padding.right);
        double height = Math.max(1, view.getHeight() - padding.top - padding.bottom);
        double scale = Math.min(width / (Math.abs(x2 - x1) * TILE_SIZE), height / (Math.abs(y2 - y1) * TILE_SIZE));
        double zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
        return new CameraUpdate(tilt, bearing, zoom, fromMercator((x1 + x2) / 2, (y1 + y2) / 2));
    }

    // Web Mercator with the world as the unit square, x east and y south.
    private static GeoCoordinates fromMercator(double x, double y) {
        return new GeoCoordinates(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private static double mercatorX(GeoCoordinates c) {
        return (c.longitude + 180) / 360;
    }

    private static double mercatorY(GeoCoordinates c) {
        double sin = Math.sin(Math.toRadians(c.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
