/*
 * A Dialog whose base constructor inflates the layout, takes its four views and sets the defaults.
 * The other two constructors chain through it and then fill in the title and the message. Callers
 * add buttons afterwards. configPositiveButton sets the positive button's text and listener and
 * makes it visible. configNegativeButton replaces the negative button's text and listener, and
 * setDismissOnNegativeButtonClicked gives the negative button a close action. A button tap closes
 * the dialog only if its listener does so.
 */
package com.pelvorio.user.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.pelvorio.user.R;

/**
 * A title, a message and up to two buttons (R.layout.dialog_custom). The negative button shows
 * "cancel" until told otherwise; the positive one shows once configured.
 */
public class LDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final Button btnPositive;
    private final Button btnNegative;

    public LDialog(Context context) {
        super(context);
        // This must run before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = findViewById(R.id.custom_dialog_title);
        tvMessage = findViewById(R.id.custom_dialog_message);
        btnPositive = findViewById(R.id.custom_dialog_positive_btn);
        btnNegative = findViewById(R.id.custom_dialog_negative_btn);
        btnPositive.setVisibility(View.GONE);
        btnNegative.setText(R.string.cancel);
    }

    public LDialog(Context context, @StringRes int title, @StringRes int message) {
        // Both ids are resolved with the given context before chaining to the String constructor.
        this(context, context.getString(title), context.getString(message));
    }

    public LDialog(Context context, String title, String message) {
        this(context);
        tvTitle.setText(title);
        tvMessage.setText(message);
    }

    public LDialog setMessage(@StringRes int message) {
        tvMessage.setText(message);
        return this;
    }

    public LDialog hideTitle(boolean hide) {
        tvTitle.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setNegativeButtonText(@StringRes int text) {
        // Only the text changes; any listener already set stays.
        btnNegative.setText(text);
    }

    public void setDismissOnNegativeButtonClicked() {
        // This replaces any listener set by configNegativeButton, and the later of the two calls
        // wins.
        btnNegative.setOnClickListener(v -> dismiss());
    }

    public void configPositiveButton(@StringRes int text, View.OnClickListener listener) {
        btnPositive.setText(text);
        btnPositive.setOnClickListener(listener);
        btnPositive.setVisibility(View.VISIBLE);
    }

    public void configNegativeButton(@StringRes int text, View.OnClickListener listener) {
        // Unlike the positive button, no visibility change is needed, because the negative button
        // is never hidden here.
        btnNegative.setText(text);
        btnNegative.setOnClickListener(listener);
    }
}
