// Stand-in for the HERE SDK's PixelFormat: how a colour int is laid out.
package com.here.sdk.mapviewlite;

public enum PixelFormat {
    ARGB_8888
}
