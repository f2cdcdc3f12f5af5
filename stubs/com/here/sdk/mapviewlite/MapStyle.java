// Stand-in for the HERE SDK's MapStyle: the scene style the app loads.
package com.here.sdk.mapviewlite;

public enum MapStyle {
    NORMAL_DAY
}
