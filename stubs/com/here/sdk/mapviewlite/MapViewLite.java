// Stand-in for the HERE SDK's MapViewLite: a plain view that draws nothing and keeps the scene,
// camera and gestures the app sets up.
package com.here.sdk.mapviewlite;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.here.sdk.gestures.Gestures;

public class MapViewLite extends View {
    private final MapScene mapScene = new MapScene();
    private final Camera camera = new Camera(this);
    private final Gestures gestures = new Gestures();

    public MapViewLite(Context context) {
        super(context);
    }

    public MapViewLite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to set up: there is no renderer. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing to pause, resume or release: there is no renderer. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public MapScene getMapScene() {
        return mapScene;
    }

    public Camera getCamera() {
        return camera;
    }

    public Gestures getGestures() {
        return gestures;
    }
}
