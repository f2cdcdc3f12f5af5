// Stand-in for the HERE SDK's MapMarkerImageStyle: where a marker image is pinned to its position.
package com.here.sdk.mapviewlite;

import com.here.sdk.core.Anchor2D;

public final class MapMarkerImageStyle {
    private Anchor2D anchorPoint = new Anchor2D(0.5, 0.5);

    public void setAnchorPoint(Anchor2D anchorPoint) {
        this.anchorPoint = anchorPoint;
    }
}
