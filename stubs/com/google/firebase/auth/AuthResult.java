// Stand-in for Firebase Auth's AuthResult: the outcome of a sign-in; the app reads the user from
// FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

public final class AuthResult {
    AuthResult() {
    }
}
