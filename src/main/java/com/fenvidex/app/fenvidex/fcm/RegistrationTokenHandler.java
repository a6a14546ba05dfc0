package com.fenvidex.app.fenvidex.fcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * This class receives refreshed FCM tokens, stores them in the preferences and
 * sends them to the backend service when the user is logged in.
 */

public class RegistrationTokenHandler extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Refreshed token: " , refreshedToken);

        // The file name and token key must match those SendTokenToServer reads, or it falls back
        // to its default token.
        SharedPreferences mSharedPreferences = getSharedPreferences("com.fenvidex.app.fenvidex.preference",Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("com.fenvidex.app.fenvidex.fcmtoken",refreshedToken);
        // apply() updates the in-memory preferences at once, so SendTokenToServer, started just
        // below, already reads the new token.
        mEditor.apply();

        /**
         * Post call to registerUserToken when user already logged in.
         */
        if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin",false)) {
            // Only a logged-in user has a user id to pair with the token; otherwise the token is
            // only stored.
            Intent intent = new Intent(this, SendTokenToServer.class);
            startService(intent);
        }
    }
}
