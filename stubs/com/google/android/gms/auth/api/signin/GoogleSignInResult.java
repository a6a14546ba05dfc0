/*
 * Stand-in for Google Sign-In's GoogleSignInResult (not served here): a sign-in succeeded when the
 * answer carried an account.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount mSignInAccount;

    GoogleSignInResult(GoogleSignInAccount signInAccount) {
        mSignInAccount = signInAccount;
    }

    public boolean isSuccess() {
        return mSignInAccount != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return mSignInAccount;
    }
}
