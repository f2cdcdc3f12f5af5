// Stand-in for Firebase Auth's FirebaseUser: the signed-in account, as its credential described it.
package com.google.firebase.auth;

import android.net.Uri;

public final class FirebaseUser {
    private final String email;
    private final String displayName;
    private final String photoUrl;

    FirebaseUser(String email, String displayName, String photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Uri.EMPTY when the credential named no picture. */
    public Uri getPhotoUrl() {
        return photoUrl == null ? Uri.EMPTY : Uri.parse(photoUrl);
    }
}
