// Stand-in for the HERE SDK's MapImage: keeps the bitmap a marker would show.
package com.here.sdk.mapviewlite;

import android.graphics.Bitmap;

public final class MapImage {
    final Bitmap bitmap;

    MapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
