// Stand-in for Firebase Auth's GoogleAuthProvider: turns a Google ID token into a credential,
// taking email, name and picture from the token's claims when it is a JWT that has them.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        String token = idToken != null ? idToken : accessToken;
        JSONObject claims = new JSONObject();
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length == 3) {
            try {
                claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE),
                        StandardCharsets.UTF_8));
            } catch (Exception e) {
                // Not a JWT: the credential carries the token only.
            }
        }
        return new AuthCredential(token, claims.optString("email", null),
                claims.optString("name", null), claims.optString("picture", null));
    }
}
