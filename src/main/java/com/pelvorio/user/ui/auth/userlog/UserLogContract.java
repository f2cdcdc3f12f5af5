package com.pelvorio.user.ui.auth.userlog;

import android.content.Context;

/**
 * Defines both sides of stored-account login: a request that takes a Base64 token, and the success
 * and failure callbacks.
 */
public class UserLogContract {
    public interface MainAction {
        void loginWithIccID(Context context, String base64);
    }

    public interface MainView {

        void onLoginSucceed();
        void onLoginFailed(String message);
    }
}
