// Stand-in for the HERE SDK's Anchor2D: a position as fractions (0..1) of a view's or image's width and height.
package com.here.sdk.core;

public final class Anchor2D {
    public final double horizontal;
    public final double vertical;

    public Anchor2D(double horizontal, double vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
