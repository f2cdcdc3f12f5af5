/*
 * Pairs the option screen's action, doLogin, with the two view callbacks that report its outcome.
 */
package com.pelvorio.user.ui.auth.option;

import android.content.Context;

public class OptionContract {

    public interface MainView {

        void onSuccessLogin();

        void onFailedLogin(String message ,boolean isVisibleConfirm);

    }

    public interface MainAction {
        void doLogin(Context context, String type, String email);
    }
}
