/*
 * Pairs the settings screen's two view callbacks with its single logout action.
 */
package com.pelvorio.user.ui.settings;

class SettingsContract {

    public interface SettingsView {

        void showError(String message);

        void onLoggedOut();
    }

    public interface SettingsAction {

        void doLogOut();
    }
}
