/*
 * Base for sign-in screens. beginAccountKit only stores the phone number, dropping its first three
 * characters when it contains "+" (so "+11555" becomes "555"). Subclasses take the authorization
 * code in onAccountKitSuccess.
 */
package com.pelvorio.user.ui.auth;

import com.pelvorio.user.ui.BaseActivity;

public abstract class AuthBaseActivity extends BaseActivity {
    protected static int ACCOUNT_KIT_REQUEST_CODE = 88;

    protected String initialPhoneNumber;

    protected void beginAccountKit(String initialPhone) {
        initialPhoneNumber = initialPhone.contains("+") ? initialPhone.substring(3) : initialPhone;
    }

    protected abstract void onAccountKitSuccess(String authorizationCode);

}
