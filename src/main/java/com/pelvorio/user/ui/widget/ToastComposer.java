/*
 * Builds custom toasts from the toast_icon_text layout, picking an icon and card color by a type
 * string: "danger" gives a red clear icon, "info" an orange outline icon, and anything else, such
 * as "success", a green done icon. Every typed helper ends in getToast, which replaces empty
 * messages, and any message containing words like timeout, socket, http or error, with the
 * internal server error string before display. The show method instead uses the platform's plain
 * text toast.
 */
package com.pelvorio.user.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.pelvorio.user.R;

public class ToastComposer {

    public static void networkUnavailable(Activity context) {
        showErrorType(context, R.string.error_network_unavailable);
    }

    /**
     * An empty or filtered message becomes error_data_empty here, but getToast still runs its own
     * keyword check on that replacement text.
     */
    public static void dataEmpty(Activity context, String string) {
        if (TextUtils.isEmpty(string) || string == null || string.contains("timeout") || string.contains("socket") || string.contains("port") || string.contains("server") || string.contains("www") || string.contains("http") || string.contains("Server") || string.contains("error")) {
            string = context.getString(R.string.error_data_empty);
        }
        getToast(context, string, "danger", null);
    }

    public static void loadError(Activity context, String string) {
        if (TextUtils.isEmpty(string) || string == null || string.contains("timeout") || string.contains("socket") || string.contains("port") || string.contains("server") || string.contains("www") || string.contains("http") || string.contains("Server") || string.contains("error")) {
            string = context.getString(R.string.internal_server_error);
        }
        showErrorType(context, string);
    }

    /**
     * Only empty text is replaced here; a non-empty message is still screened by showErrorType and
     * getToast.
     */
    public static void sendFailed(Activity context, String string) {
        if (TextUtils.isEmpty(string)) {
            string = context.getString(R.string.error_send_data_failed);
        }
        showErrorType(context, string);
    }

    public static void showErrorType(Activity context, int resId) {
        // A resource id of 0 means there is no message, so the method returns without showing
        // anything.
        if (resId == 0) return;
        SpannableString string = new SpannableString(context.getString(resId));
        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(android.R.color.white)), 0, string.length(), 0);
        getToast(context, context.getString(resId), "danger", null);
    }

    public static void showErrorType(Activity context, String string) {
        if (TextUtils.isEmpty(string) || string == null || string.contains("timeout") || string.contains("socket") || string.contains("port") || string.contains("server") || string.contains("www") || string.contains("http") || string.contains("Server") || string.contains("error")) {
            string = context.getString(R.string.internal_server_error);
        }
        SpannableString string2 = new SpannableString(string);
        string2.setSpan(new ForegroundColorSpan(context.getResources().getColor(android.R.color.white)), 0, string2.length(), 0);
        getToast(context, string, "danger", null);
    }

    public static void showInfoType(Activity context, int resId) {
        getToast(context, context.getString(resId), "info", null);
    }

    public static void showInfoType(Activity context, String string) {
        getToast(context, string, "info", null);
    }

    public static void showSuccessType(Activity context, int resId) {
        getToast(context, context.getString(resId), "success", null);
    }

    public static void showSuccessType(Activity context, String string) {
        getToast(context, string, "success", null);
    }

    /**
     * Unlike the typed helpers, this takes any Context and shows the raw text for the long
     * duration, without keyword filtering.
     */
    public static void show(Context context, CharSequence text, int colorId) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        View view = toast.getView();
        // getView may return null for text toasts on newer platform versions, so tinting and the
        // 8-pixel padding are applied only when a view exists and a nonzero color is given.
        if (colorId != 0 && view != null) {
            view.setBackgroundColor(ContextCompat.getColor(context, colorId));
            view.setPadding(8, 8, 8, 8);
        }
        toast.show();
    }

    /**
     * A null type would throw NullPointerException at the switch, since a Java switch on a String
     * calls hashCode.
     */
    private static void getToast(Activity context, String string, String type, Integer length) {

        if (TextUtils.isEmpty(string) || string == null || string.contains("timeout") || string.contains("socket") || string.contains("port") || string.contains("server") || string.contains("www") || string.contains("http") || string.contains("Server") || string.contains("error")) {
            string = context.getString(R.string.internal_server_error);
        }

        // Every caller in this class passes null, so the duration is always Toast.LENGTH_LONG.
        if (length == null) {
            length = Toast.LENGTH_LONG;
        }

        int iconId;
        int colorId;

        // Default
        iconId = R.drawable.ic_done;
        colorId = R.color.green_500;

        // Example: type "success" matches no case and keeps the green done defaults set just
        // above.
        switch (type) {
            case "danger":
                iconId = R.drawable.ic_clear;
                colorId = R.color.red_600;
                break;
            case "info":
                iconId = R.drawable.ic_error_outline;
                colorId = R.color.orange;
                break;
        }

        Toast toast = new Toast(context);
        toast.setDuration(length);
        LayoutInflater inflater = null;
        inflater = context.getLayoutInflater();
        // The layout must contain the message, icon and parent_view ids; the card's background
        // carries the type color.
        View view = inflater.inflate(R.layout.toast_icon_text, null);
        ((TextView) view.findViewById(R.id.message)).setText(string);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(iconId);
        ((CardView) view.findViewById(R.id.parent_view)).setCardBackgroundColor(ContextCompat.getColor(context, colorId));
        toast.setView(view);
        toast.show();
    }

}
