/*
 * Restricts an edit text to a one-time code: every constructor sets a number keyboard and a
 * six-character limit. setFilters replaces any filters from XML, so a maxLength attribute set
 * there has no effect.
 */
package com.pelvorio.user.ui.auth.otp;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field for a one-time code: digits only, at most six.
 */
public class OtpEditText extends AppCompatEditText {

    private static final int CODE_LENGTH = 6;

    public OtpEditText(Context context) {
        super(context);
        init();
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }
}
