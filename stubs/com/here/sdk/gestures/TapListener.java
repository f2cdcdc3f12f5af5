// Stand-in for the HERE SDK's TapListener: told of a tap on the map view.
package com.here.sdk.gestures;

import com.here.sdk.core.Point2D;

public interface TapListener {
    void onTap(Point2D point);
}
