/*
 * Looks up the placeholder's image, message and button once in the constructor, and lets a screen
 * fill them in afterwards. Each setter writes straight to its view. The view passed in must
 * therefore contain the empty_image_iv, empty_message_tv and empty_button ids.
 */
package com.pelvorio.user.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pelvorio.user.R;

/**
 * The views of an empty list's placeholder (R.layout.empty_view): an image, a message, a button.
 */
public class EmptyViewHolder {

    private final ImageView ivImage;
    private final TextView tvMessage;
    private final Button btnAction;

    public EmptyViewHolder(View view) {
        ivImage = view.findViewById(R.id.empty_image_iv);
        tvMessage = view.findViewById(R.id.empty_message_tv);
        btnAction = view.findViewById(R.id.empty_button);
    }

    public void setMessage(@StringRes int message) {
        tvMessage.setText(message);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setIcon(@DrawableRes int icon) {
        ivImage.setImageResource(icon);
    }

    public void setButtonText(@StringRes int text) {
        btnAction.setText(text);
    }

    public void setClickListener(View.OnClickListener listener) {
        btnAction.setOnClickListener(listener);
    }

    public void showButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button or message leaves no gap.
        btnAction.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMessage(boolean show) {
        tvMessage.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
