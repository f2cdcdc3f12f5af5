// Stand-in for Firebase Auth's FacebookAuthProvider: a Facebook access token carries no account
// details, so the credential holds the token only.
package com.google.firebase.auth;

public final class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken, null, null, null);
    }
}
