/*
 * View and window helpers for screens: hiding or forcing the soft keyboard, sizing views against
 * their own width or the screen's width, greying images, scrolling, and showing a simple message
 * dialog. hideKeyboard falls back to the root content view when nothing has focus, so a window
 * token is still available to hideKeyboardFrom.
 */
package com.pelvorio.user.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

public class ViewUtil {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the root of the content layout supplies the window token needed to
        // hide the keyboard.
        if (view == null) view = getActivityRootViewGroup(activity);
        hideKeyboardFrom(activity, view);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when the input service or the view is missing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Dialog dialog, boolean show) {
        if (dialog == null || dialog.getWindow() == null) return;
        // ALWAYS_VISIBLE shows the keyboard when the dialog's window gains focus, and
        // ALWAYS_HIDDEN keeps it hidden.
        dialog.getWindow().setSoftInputMode(show
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static View getActivityRootViewGroup(Activity activity) {
        // The first child of the content frame is the layout given to setContentView. The result
        // is null when no layout has been set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static int getScreenWidth(Context context) {
        // In pixels, taken from the resources' current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Shows the image in grey when asked, in colour otherwise. */
    public static void grayScaleImageView(ImageView imageView, boolean grayScale) {
        if (grayScale) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every colour into its grey.
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            imageView.clearColorFilter();
        }
    }

    /** Makes the view's height its width divided by ratio, once it is laid out. */
    public static void scaleViewByRatio(final View view, final float ratio) {
        // Posted so that the width is read after layout, because before layout getWidth() returns
        // 0.
        view.post(() -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The cast truncates: a width of 1000 and a ratio of 3 give a height of 333.
            params.height = (int) (view.getWidth() / ratio);
            view.setLayoutParams(params);
        });
    }

    /** Makes the view's width that part of the screen's width. */
    public static void scaleWidthByScreenRatio(View view, float ratio) {
        // Needs layout params to be set already, that is, the view has a parent or was inflated
        // with one.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A screen width of 1080 and a ratio of 0.8 give 864 px. The cast drops any fraction.
        params.width = (int) (getScreenWidth(view.getContext()) * ratio);
        view.setLayoutParams(params);
    }

    public static void scrollLayoutToBottom(NestedScrollView scrollView) {
        // FOCUS_DOWN scrolls to the end of the content and may move focus there.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /** A plain message dialog; an empty button text gives "OK", a 0 icon shows none. */
    public static void showMessageDialog(String title, String message, String buttonText, boolean cancelable,
                                         int iconRes, Activity activity) {
        // Tapping the positive button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText == null || buttonText.isEmpty() ? "OK" : buttonText,
                        (dialog, which) -> dialog.dismiss());
        // 0 is never a valid resource id, so it stands for no icon.
        if (iconRes != 0) builder.setIcon(iconRes);
        builder.show();
    }
}
