/*
 * Subclasses implement the two-argument data form. The final override unwraps the envelope, so
 * message and error flag never reach them.
 */
package com.pelvorio.user.service.retrofit;

import android.content.Context;

import com.pelvorio.user.model.APIResponse;

/**
 * An APIResponseCallback that hands on only the response's data.
 */
public abstract class DefaultCallback<T> extends APIResponseCallback<T> {

    protected DefaultCallback(Context context) {
        super(context);
    }

    public abstract void onSuccess(T data, int code);

    @Override
    public final void onSuccess(APIResponse<T> response, int responseCode) {
        onSuccess(response.getData(), responseCode);
    }
}
