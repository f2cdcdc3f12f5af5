/*
 * Small device helpers: converting dp to pixels, copying text to the clipboard, relaunching the
 * app from its launcher screen, and reading the Android release string.
 */
package com.pelvorio.user.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;

public class SystemUtil {

    /**
     * Rounds the scaled value to the nearest pixel. At a density of 2.75, 10 dp gives 27.5, which
     * rounds to 28.
     */
    public static int convertDpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text serves as both the clip's label and its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }

    /** Starts the app again from its launcher screen in a fresh task, so every screen is built anew. */
    public static void doRestart(Context context) {
        // This is null when the package has no launcher activity, and then no restart happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        // NEW_TASK allows the start from a non-activity context, and CLEAR_TASK removes the task's
        // existing screens before the launcher screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
