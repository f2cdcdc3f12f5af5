// Stand-in for the HERE SDK's MapViewLite Padding: pixels kept free at the view's edges.
package com.here.sdk.mapviewlite;

public final class Padding {
    public final double left;
    public final double right;
    public final double top;
    public final double bottom;

    public Padding(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
