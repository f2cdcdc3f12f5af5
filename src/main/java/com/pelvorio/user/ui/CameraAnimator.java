/*
 * Animates a map camera over one second, from its current tilt, bearing, zoom and target to a
 * requested update, blending each value linearly by the animator's fraction. Starting a move
 * cancels the running one. The start state is read at that moment, so a new move continues from
 * wherever the previous one stopped. An optional TimeInterpolator shapes the fraction.
 */
package com.pelvorio.user.ui;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.mapviewlite.Camera;
import com.here.sdk.mapviewlite.CameraUpdate;

/**
 * Moves the camera smoothly from where it is to a new target, zoom, tilt and bearing.
 */
public class CameraAnimator {
    private final Camera camera;
    private TimeInterpolator timeInterpolator;
    private ValueAnimator moveAnimator;

    public CameraAnimator(Camera camera) {
        this.camera = camera;
    }

    public void setTimeInterpolator(TimeInterpolator timeInterpolator) {
        this.timeInterpolator = timeInterpolator;
    }

    /**
     * Keeps the current tilt and bearing, so only the target and zoom change.
     */
    public void moveTo(GeoCoordinates target, double zoomLevel) {
        moveTo(new CameraUpdate(camera.getTilt(), camera.getBearing(), zoomLevel, target));
    }

    public void moveTo(final CameraUpdate update) {
        stopAnimations();

        final CameraUpdate start = new CameraUpdate(camera.getTilt(), camera.getBearing(),
                camera.getZoomLevel(), camera.getTarget());

        moveAnimator = ValueAnimator.ofFloat(0f, 1f);
        if (timeInterpolator != null) {
            moveAnimator.setInterpolator(timeInterpolator);
        }
        moveAnimator.addUpdateListener(animation -> {
            // f is 0 at the start and 1 at the end. For example, a zoom from 10 to 14 at f = 0.25
            // gives 11.
            float f = (float) animation.getAnimatedValue();
            GeoCoordinates target = new GeoCoordinates(
                    between(start.target.latitude, update.target.latitude, f),
                    between(start.target.longitude, update.target.longitude, f));
            camera.updateCamera(new CameraUpdate(
                    between(start.tilt, update.tilt, f),
                    between(start.bearing, update.bearing, f),
                    between(start.zoomLevel, update.zoomLevel, f),
                    target));
        });
        moveAnimator.setDuration(1000);
        moveAnimator.start();
    }

    /**
     * Linear blend: a fraction of 0 gives from, and 1 gives to. For example, between(2, 6, 0.5f)
     * is 4.
     */
    private static double between(double from, double to, float fraction) {
        return from + (to - from) * fraction;
    }

    public void stopAnimations() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
    }
}
