// Stand-in for the HERE SDK's Gestures: keeps the listeners and disabled default actions the app
// sets; no touch is turned into a gesture here.
package com.here.sdk.gestures;

import java.util.EnumSet;
import java.util.Set;

public final class Gestures {
    private final Set<GestureType> disabledDefaultActions = EnumSet.noneOf(GestureType.class);
    private TapListener tapListener;
    private DoubleTapListener doubleTapListener;
    private TwoFingerTapListener twoFingerTapListener;
    private LongPressListener longPressListener;

    public void setTapListener(TapListener listener) {
        tapListener = listener;
    }

    public void setDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setTwoFingerTapListener(TwoFingerTapListener listener) {
        twoFingerTapListener = listener;
    }

    public void setLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    public void disableDefaultAction(GestureType type) {
        disabledDefaultActions.add(type);
    }
}
