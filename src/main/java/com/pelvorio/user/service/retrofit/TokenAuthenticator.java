package com.pelvorio.user.service.retrofit;

import android.content.Context;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Route;

/**
 * Answers a 401: the app keeps no refresh token, so the request is not retried and the
 * "unauthorized" answer reaches the callbacks, which sign the user out.
 */
public class TokenAuthenticator implements Authenticator {

    private final Context mContext;
    private final String type;

    public TokenAuthenticator(Context context, String type) {
        mContext = context;
        this.type = type;
    }

    @Override
    public Request authenticate(Route route, okhttp3.Response response) {
        return null;
    }
}
