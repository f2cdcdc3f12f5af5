package com.pelvorio.user.config;

import android.content.SharedPreferences;

import com.pelvorio.user.model.auth.Auth;

/**
 * The signed-in state: the bearer token given by the server, and whether the profile was completed.
 */
public class Session {

    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_LOGGED_IN = "logged_in";

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getPreference();
    }

    public static boolean hasLoggedIn() {
        return preferences().getBoolean(KEY_LOGGED_IN, false) && !getToken().isEmpty();
    }

    public static void setLoggedIn() {
        preferences().edit().putBoolean(KEY_LOGGED_IN, true).apply();
    }

    /** A 2xx answer with an empty body hands null here: nothing is saved then. */
    public static void saveAuth(Auth auth) {
        if (auth == null || auth.getAccessToken() == null) return;
        preferences().edit()
                .putString(KEY_TOKEN, auth.getAccessToken())
                .putString(KEY_TOKEN_TYPE, auth.getTokenType())
                .apply();
    }

    public static void logout() {
        preferences().edit().remove(KEY_TOKEN).remove(KEY_TOKEN_TYPE).remove(KEY_LOGGED_IN).apply();
    }

    public static String getToken() {
        return preferences().getString(KEY_TOKEN, "");
    }
}
