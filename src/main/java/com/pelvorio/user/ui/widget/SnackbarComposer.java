/*
 * Shows short Material snackbars anchored to a view, optionally tinting the snackbar background
 * from a color resource. Both networkUnavailable overloads resolve an anchor and report whether a
 * message could be shown. Every other method funnels through create(View, String, int) or
 * create(View, String).
 */
package com.pelvorio.user.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pelvorio.user.R;

public class SnackbarComposer {

    public static boolean networkUnavailable(Activity act) {
        // The Activity's content frame is android.R.id.content, and its first child is the
        // inflated layout. That child is absent before setContentView, in which case nothing is
        // shown and false is returned.
        ViewGroup contentViewGroup = act.findViewById(android.R.id.content);
        View rootView = contentViewGroup.getChildAt(0);
        if (rootView == null) {
            return false;
        } else {
            create(rootView, R.string.error_network_unavailable, R.color.red);
            return true;
        }
    }

    public static boolean networkUnavailable(View rootView) {
        if (rootView == null) {
            return false;
        } else {
            create(rootView, R.string.error_network_unavailable, R.color.red);
            return true;
        }
    }

    public static void createErrorType(View rootView, int resId) {
        create(rootView, resId, R.color.red);
    }

    public static void createErrorType(View rootView, String message) {
        create(rootView, message, R.color.red);
    }

    public static void createAccentType(View rootView, int resId) {
        create(rootView, resId, R.color.colorAccent);
    }

    public static void create(View rootView, int resId) {
        create(rootView, rootView.getContext().getString(resId));
    }

    public static void create(View rootView, String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void create(View rootView, int resId, int colorId) {
        create(rootView, rootView.getContext().getString(resId), colorId);
    }

    public static void create(View rootView, String message, int colorId) {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);
        // A colorId of 0 keeps the default snackbar background; create(View, String) never tints
        // at all.
        if (colorId != 0) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(rootView.getContext(), colorId));
        }
        snackbar.show();
    }

}
