// Stand-in for the HERE SDK's MapPolylineStyle: a line's colour and width.
package com.here.sdk.mapviewlite;

public final class MapPolylineStyle {
    private int color;
    private PixelFormat pixelFormat = PixelFormat.ARGB_8888;
    private double widthInPixels = 1;

    public void setColor(int color, PixelFormat pixelFormat) {
        this.color = color;
        this.pixelFormat = pixelFormat;
    }

    public void setWidthInPixels(double widthInPixels) {
        this.widthInPixels = widthInPixels;
    }
}
