// Stand-in for the HERE SDK's GestureState: the phases of a continuing gesture.
package com.here.sdk.gestures;

public enum GestureState {
    BEGIN,
    UPDATE,
    END
}
