/*
 * Stand-in for the Facebook SDK (not served here; login is not rebuilt): remembers the application
 * context, in which AccessToken keeps the current token.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    static synchronized Context getApplicationContext() {
        if (sApplicationContext == null) {
            throw new FacebookException("FacebookSdk.sdkInitialize(Context) has not been called");
        }
        return sApplicationContext;
    }
}
