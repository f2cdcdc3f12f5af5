// Stand-in for Firebase Auth's AuthCredential: the token a provider sign-in gave, and the account
// details that token carries.
package com.google.firebase.auth;

public final class AuthCredential {
    final String token;
    final String email;
    final String displayName;
    final String photoUrl;

    AuthCredential(String token, String email, String displayName, String photoUrl) {
        this.token = token;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }
}
