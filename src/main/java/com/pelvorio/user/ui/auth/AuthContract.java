/*
 * Groups the view and action interfaces of the login and registration screens. LoginView receives
 * login success or failure and the loaded profile. RegistrationView receives the updated profile.
 * LoginAction covers phone, ICCID-based and email logins, profile loading and Firebase token
 * updates. RegistrationAction sends profile changes.
 */
package com.pelvorio.user.ui.auth;

import android.content.Context;

import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.BaseContract;

public class AuthContract {

    public interface LoginView extends BaseContract.RemoteView {

        void onSuccessLogin();

        void onLoginFailed(String mesage);

        void onProfileLoaded(Account account);

        void onLoginSucceed();

        void onFailedLogin(String message, boolean isVisibleConfirm);

    }

    public interface RegistrationView extends BaseContract.RemoteView {
        void onProfileUpdated(Account account);
    }

    public interface LoginAction {

        void updateFirebaseToken(String token);

        void doLogin(String phoneNumber);

        void getProfile();

        void loginWithIccID(Context ctx, String b64);
        void doAuthLogin(Context ctx, String name, String email);

    }

    public interface RegistrationAction {
        void updateProfile(Account account);
    }
}
