package com.pelvorio.user.util;

import android.widget.EditText;

/**
 * The registration and profile forms' checks: isEmpty answers true when the field is empty,
 * isEmailValid true when the address is well formed.
 */
public class ValidUtil {

    public static boolean isEmpty(EditText editText, String errorMessage) {
        return ValidationUtil.isEmpty(editText, errorMessage);
    }

    public static boolean isEmailValid(EditText editText, String errorMessage) {
        return ValidationUtil.isEmailValid(editText, errorMessage);
    }
}
