/*
 * Runs logout through AccountRepository and reports the result to the settings view. Local state
 * is cleared only after the repository reports success; on failure nothing local changes, and the
 * view receives the error message.
 */
package com.pelvorio.user.ui.settings;

import android.content.Context;

import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.AccountRepository;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.network.RemoteCallback;

public class SettingsPresenter extends BasePresenter implements SettingsContract.SettingsAction {

    private SettingsContract.SettingsView view;
    private Context mContext;

    SettingsPresenter(SettingsContract.SettingsView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void doLogOut() {

        AccountRepository.logout(mContext, new RemoteCallback.Save<Boolean>() {
            @Override
            public void onDataSaved(Boolean data) {
                // First the session is cleared, then the stored current user is deleted, and only
                // after that is the view told, so the login screen starts with no leftover
                // session.
                Session.logout();
                Account.getInstance().deleteCurrentUser();
                view.onLoggedOut();
            }
            @Override
            public void onSaveFailed(String errorMessage) {
                view.showError(errorMessage);
            }
        });
    }
}
