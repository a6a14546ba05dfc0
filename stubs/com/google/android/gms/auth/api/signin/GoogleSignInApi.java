/*
 * Stand-in for Google Sign-In (not served here; sign-in is not rebuilt). The sign-in intent has
 * the action "com.google.android.gms.auth.GOOGLE_SIGN_IN" and is started for result; the account
 * picker answers with the account in the String extras "email" (needed: an answer without it
 * carries no account and the sign-in fails), "displayName" and "photoUrl". Signing out always
 * succeeds. Nothing here makes up an account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public GoogleSignInApi() {
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new GoogleSignInResult(null);
        }
        String photoUrl = data.getStringExtra("photoUrl");
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("displayName"),
                data.getStringExtra("email"), photoUrl == null ? null : Uri.parse(photoUrl)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
