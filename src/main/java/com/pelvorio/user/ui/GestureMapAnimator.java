/*
 * Animates zoom on a HERE SDK lite map camera: zoomIn anchors the zoom at a touched point and
 * zoomOut at the view center, and both start a 500 ms animation after cancelling any running one.
 */
package com.pelvorio.user.ui;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.Point2D;
import com.here.sdk.mapviewlite.Camera;
import com.here.sdk.mapviewlite.MapViewLite;

public class GestureMapAnimator {
    private final Camera camera;
    private ValueAnimator zoomValueAnimator;

    public GestureMapAnimator(Camera camera) {
        this.camera = camera;
    }

    public void zoomIn(MapViewLite mapView, Point2D touchPoint) {
        camera.setTargetAnchorPoint(getAnchorPoint(mapView, touchPoint));
        startZoomAnimation(true);
    }

    private Anchor2D getAnchorPoint(MapViewLite mapView, Point2D mapViewPoint) {
        // Converts pixels to a 0 to 1 fraction of the view: x 270 on a 1080-wide view gives anchor
        // 0.25.
        float anchorX = (float) (1f / mapView.getWidth() * mapViewPoint.x);
        float anchorY = (float) (1f / mapView.getHeight() * mapViewPoint.y);
        return new Anchor2D(anchorX, anchorY);
    }

    public void zoomOut() {
        camera.setTargetAnchorPoint(new Anchor2D(0.5f, 0.5f));
        startZoomAnimation(false);
    }

    private void startZoomAnimation(final boolean zoomIn) {
        // Cancelling first keeps two animators from changing the zoom at once.
        stopAnimations();
        zoomValueAnimator = createZoomValueAnimator(zoomIn);
        zoomValueAnimator.start();
    }

    private ValueAnimator createZoomValueAnimator(final boolean zoomIn) {
        ValueAnimator zoomAnimator = ValueAnimator.ofFloat(0.1f, 0.0f);
        zoomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each update adds or subtracts the current animated value, easing from 0.1 down to 0, to
        // the camera's present zoom, so the steps accumulate and shrink toward the end.
        zoomAnimator.addUpdateListener(valueAnimator -> {
            float animatedValue = (float) valueAnimator.getAnimatedValue();
            double zoomLevel = camera.getZoomLevel();
            zoomLevel = zoomIn ? zoomLevel + animatedValue : zoomLevel - animatedValue;
            camera.setZoomLevel(zoomLevel);
        });
        zoomAnimator.setDuration(500);
        return zoomAnimator;
    }

    public void stopAnimations() {
        if (zoomValueAnimator != null) {
            zoomValueAnimator.cancel();
        }
    }
}
