/*
 * Callback contracts for asynchronous save, load, update and delete calls: each has a success
 * method taking the typed result and failure methods taking a message, with Load also separating
 * "not available" from failure.
 */
package com.pelvorio.user.util.network;

public class RemoteCallback {

    public interface Save<T> {
        void onDataSaved(T response);

        void onSaveFailed(String message);
    }

    public interface Load<T> {
        void onDataLoaded(T response);

        void onFailed(String message);

        void onDataNotAvailable(String message);
    }

    public interface Update<T> {
        void onDataUpdated(T response);

        void onUpdateFailed(String message);
    }

    public interface Delete<T> {
        void onDataDeleted(T response);

        void onDeleteFailed(String message);
    }
}
