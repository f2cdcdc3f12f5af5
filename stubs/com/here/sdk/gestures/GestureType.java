// Stand-in for the HERE SDK's GestureType: the gestures whose default map action the app turns off.
package com.here.sdk.gestures;

public enum GestureType {
    DOUBLE_TAP,
    TWO_FINGER_TAP
}
