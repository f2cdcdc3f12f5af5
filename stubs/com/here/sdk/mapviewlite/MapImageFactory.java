// Stand-in for the HERE SDK's MapImageFactory: wraps a bitmap for a marker.
package com.here.sdk.mapviewlite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class MapImageFactory {
    private MapImageFactory() {
    }

    /** A drawable that is not a bitmap (an XML shape) decodes to no bitmap; the marker just keeps none. */
    public static MapImage fromResource(Resources resources, int resourceId) {
        return new MapImage(BitmapFactory.decodeResource(resources, resourceId));
    }

    public static MapImage fromBitmap(Bitmap bitmap) {
        return new MapImage(bitmap);
    }
}
