package com.pelvorio.user.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.pelvorio.user.R;

/**
 * Form checks. Each marks the field with the error it finds; isEmpty and isLengthValid answer true
 * when the field fails, so callers stop on true.
 */
public class ValidationUtil {

    public static boolean isEmpty(EditText editText, String errorMessage) {
        if (isEmptyNoError(editText)) {
            editText.setError(errorMessage);
            editText.requestFocus();
            return true;
        }
        return false;
    }

    public static boolean isEmptyNoError(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /** True when the address is well formed. */
    public static boolean isEmailValid(EditText editText, String errorMessage) {
        if (Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {
            return true;
        }
        editText.setError(errorMessage);
        editText.requestFocus();
        return false;
    }

    /** True when the text is shorter than min or longer than max characters. */
    public static boolean isLengthValid(EditText editText, Context context, int min, int max) {
        int length = editText.getText().toString().trim().length();
        if (length >= min && length <= max) {
            return false;
        }
        editText.setError(context.getString(length < min ? R.string.error_length_min_9 : R.string.error_length_max_20));
        editText.requestFocus();
        return true;
    }
}
