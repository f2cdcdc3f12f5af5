/*
 * Collects Retrofit calls that subclasses register and cancels every non-null one when onDestroy
 * runs, then drops the list so later registrations start a fresh one.
 */
package com.pelvorio.user.ui;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BasePresenter {
    private List<retrofit2.Call> cancellableCalls;

    protected void addAsCancellableCall(Call<?> cancellableCall) {
        if (cancellableCalls == null) {
            cancellableCalls = new ArrayList<>();
        }
        cancellableCalls.add(cancellableCall);
    }

    public void onDestroy() {
        if (cancellableCalls != null && !cancellableCalls.isEmpty()) {
            for (retrofit2.Call cancellableCall : cancellableCalls) {
                if (cancellableCall != null) {
                    cancellableCall.cancel();
                }
            }
        }
        cancellableCalls = null;
    }
}
