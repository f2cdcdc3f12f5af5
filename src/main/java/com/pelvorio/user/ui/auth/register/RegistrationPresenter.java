/*
 * Sends a profile update through AccountRepository and passes the result to the registration view,
 * showing progress while the request runs.
 */
package com.pelvorio.user.ui.auth.register;

import android.content.Context;

import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.AccountRepository;
import com.pelvorio.user.ui.auth.AuthContract;
import com.pelvorio.user.util.network.RemoteCallback;

public class RegistrationPresenter implements AuthContract.RegistrationAction {

    private AuthContract.RegistrationView view;
    private Context mContext;

    RegistrationPresenter(AuthContract.RegistrationView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void updateProfile(Account account) {
        // Progress goes on before the call, and both callbacks turn it off before reporting, so
        // the spinner stops whichever way the save ends.
        view.setProgressIndicator(true);
        AccountRepository.updateProfile(account, mContext, new RemoteCallback.Save<Account>() {
            @Override
            public void onDataSaved(Account data) {
                // Stores the server's returned account before the view is told, so the data is in
                // place when onProfileUpdated opens the home screen.
                Account.getInstance().save(data);
                view.setProgressIndicator(false);
                view.onProfileUpdated(data);
            }

            @Override
            public void onSaveFailed(String failedMessage) {
                view.setProgressIndicator(false);
                view.showError(failedMessage);
            }
        });
    }
}
