/*
 * Static helpers that each build and show one dialog on the given activity immediately and return
 * nothing. Callers react only through the listeners they pass in. The list dialogs hand the tapped
 * row's index to the caller's DialogInterface listener. The sign-out confirmation uses the custom
 * LDialog, and the other dialogs use AlertDialog.
 */
package com.pelvorio.user.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelvorio.user.R;
import com.pelvorio.user.model.order.OrderStatusMessage;

import java.util.List;

/**
 * The app's ready-made dialogs.
 */
public class DialogComposer {

    /** The offered languages (R.array.language_options); which indexes R.array.language_options_values. */
    public static void languageDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // The listener receives the tapped row's index as which, and the dialog closes on the tap.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.language_options_title)
                .setItems(R.array.language_options, listener)
                .show();
    }

    /** Asks to confirm signing out; onConfirm runs on "yes". */
    public static void logOutDialog(Activity activity, final View.OnClickListener onConfirm) {
        // Both string ids are resolved by LDialog's constructor against the activity.
        final LDialog dialog = new LDialog(activity, R.string.user_log_out, R.string.user_log_out_confirmation);
        // The negative button only closes the dialog, so onConfirm runs only on the positive
        // button.
        dialog.setDismissOnNegativeButtonClicked();
        dialog.configPositiveButton(R.string.yes, v -> {
            // The dialog is dismissed before onConfirm runs, so it is already gone if onConfirm
            // starts another screen.
            dialog.dismiss();
            onConfirm.onClick(v);
        });
        dialog.show();
    }

    public static void errorDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void comingSoonDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.coming_soon)
                .setMessage(R.string.coming_soon_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The cancel reasons, in the list's order; which indexes the list. */
    public static void orderCancelInfoDialog(Activity activity, List<OrderStatusMessage> items,
                                             DialogInterface.OnClickListener listener) {
        // Each label is copied in list order, so which equals the chosen item's index in items. An
        // empty list gives a dialog with only the title and the cancel button.
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).getMessage();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.order_cancel_confirmation)
                .setItems(labels, listener)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
