// Stand-in for the HERE SDK's LayerState.
package com.here.sdk.mapviewlite;

public enum LayerState {
    ENABLED
}
