/*
 * Runs the profile screen's server calls through AccountRepository and reports each outcome to the
 * view. Loading only forwards the loaded account, and its failure callbacks do nothing. Phone and
 * profile updates turn the progress indicator on first and off again on failure. A successful
 * phone update stores the returned Auth in Session before calling onPhoneNumberUpdated. Logout
 * clears local state only on success.
 */
package com.pelvorio.user.ui.profile;

import android.content.Context;

import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.AccountRepository;
import com.pelvorio.user.model.auth.Auth;
import com.pelvorio.user.util.network.RemoteCallback;

public class ProfilePresenter implements ProfileContract.ProfileAction {

    private ProfileContract.ProfileView view;
    private Context mContext;

    /**
     * The context is used for every repository call; the activity passes itself here.
     */
    ProfilePresenter(ProfileContract.ProfileView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void loadProfile() {
        AccountRepository.profile(this.mContext, new RemoteCallback.Load<Account>() {
            @Override
            public void onDataLoaded(Account data) {
                view.onProfileLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String message) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void updatePhoneNumber(String accountKitAuthCode) {
        this.view.setProgressIndicator(true);
        AccountRepository.updatePhone(accountKitAuthCode, this.mContext, new RemoteCallback.Load<Auth>() {
            @Override
            public void onDataLoaded(Auth data) {
                // The indicator stays on after this, because the view follows with updateProfile,
                // whose callbacks turn it off.
                Session.saveAuth(data);
                ProfilePresenter.this.view.onPhoneNumberUpdated();
            }

            @Override
            public void onFailed(String message) {
                ProfilePresenter.this.view.setProgressIndicator(false);
                ProfilePresenter.this.view.showError(message);
            }

            @Override
            public void onDataNotAvailable(String message) {

            }
        });
    }

    @Override
    public void updateProfile(Account accounts) {
        this.view.setProgressIndicator(true);
        AccountRepository.updateProfile(accounts, this.mContext, new RemoteCallback.Save<Account>() {
            @Override
            public void onDataSaved(Account data) {
                // The cache is updated before the view rebinds, so later Account.getInstance reads
                // match what the server returned.
                Account.getInstance().save(data);
                ProfilePresenter.this.view.onProfileUpdated(data);
                ProfilePresenter.this.view.setProgressIndicator(false);
            }

            @Override
            public void onSaveFailed(String message) {
                ProfilePresenter.this.view.showError(message);
                ProfilePresenter.this.view.setProgressIndicator(false);
            }
        });
    }

    @Override
    public void doLogOut() {
        // Progress isn't set here: the activity shows its dialog before calling, and onLoggedOut
        // or setProgressIndicator(false) closes it.
        AccountRepository.logout(mContext, new RemoteCallback.Save<Boolean>() {
            @Override
            public void onDataSaved(Boolean data) {
                // The local session and cached user are cleared only after the server confirms
                // logout. On failure the indicator is turned off and the error is shown.
                Session.logout();
                Account.getInstance().deleteCurrentUser();
                view.onLoggedOut();
            }

            @Override
            public void onSaveFailed(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }
        });
    }
}
