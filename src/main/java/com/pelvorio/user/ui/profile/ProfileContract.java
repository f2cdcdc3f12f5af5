/*
 * Defines both sides of the profile screen: ProfileView receives progress, errors and results, and
 * ProfileAction starts the profile load, phone and profile updates, and logout.
 */
package com.pelvorio.user.ui.profile;

import com.pelvorio.user.model.auth.Account;

class ProfileContract {
    public interface ProfileView {
        void setProgressIndicator(final boolean active);

        void showError(String message);

        void onProfileLoaded(Account account);

        void onPhoneNumberUpdated();

        void onProfileUpdated(Account account);

        void onLoggedOut();
    }

    public interface ProfileAction {
        void loadProfile();

        void updatePhoneNumber(String accountKitAuthCode);

        void updateProfile(Account accounts);

        void doLogOut();
    }
}
