package com.pelvorio.user.ui;

public interface BaseContract {

    /** A screen that loads a list from the server. */
    interface RemoteView {
        void setProgressIndicator(boolean active);

        void showEmpty(String message);

        void showError(String message);
    }
}
