// Stand-in for the HERE SDK's TwoFingerTapListener: told of a two-finger-tap on the map view.
package com.here.sdk.gestures;

import com.here.sdk.core.Point2D;

public interface TwoFingerTapListener {
    void onTwoFingerTap(Point2D point);
}
