package com.pelvorio.user.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelvorio.user.config.MyApplication;

import java.io.File;

/**
 * Image helpers: where downloaded images are kept, fetching a bitmap and drawing a view.
 */
public class ImageUtil {

    /** The folder (ending in "/") under which downloaded images are stored. */
    public static String imageRoot() {
        File dir = MyApplication.getInstance() != null
                ? MyApplication.getInstance().getFilesDir()
                : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "images").getAbsolutePath() + "/";
    }

    /** Downloads an image; null when it cannot be had. Call it off the main thread. */
    public static Bitmap getBitmapFromURL(String src) {
        return NotificationUtils.getBitmapFromURL(src);
    }

    /** Draws a view that is not on screen into a bitmap of its wrapped size. */
    public static Bitmap getCustomImage(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
