/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (not served here): the account that came in
 * the account picker's answer.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String mDisplayName;
    private final String mEmail;
    private final Uri mPhotoUrl;

    GoogleSignInAccount(String displayName, String email, Uri photoUrl) {
        mDisplayName = displayName;
        mEmail = email;
        mPhotoUrl = photoUrl;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * Null when the account has no photo.
     */
    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }
}
