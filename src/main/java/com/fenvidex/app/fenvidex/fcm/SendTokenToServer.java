/*
 * Background service that registers the device's stored FCM token with the backend service.
 * onHandleIntent reads the token from the app's private preferences and hands it to
 * sendRegistrationToServer. That method builds a JSON body of userId and fcmToken and sends it
 * through RemoteDataSource.registerUserToken. The preferences field must be set in onHandleIntent
 * before sendRegistrationToServer reads the user id from it. Results are only logged: success as a
 * debug line, failures to Crashlytics.
 */
package com.fenvidex.app.fenvidex.fcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.fenvidex.app.fenvidex.networkhandler.WebserviceHelper;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *This class gets the stored token from Google FCM service to register to backend
 * service so that backend service can use the registered token to send push notification.
 */

public class SendTokenToServer extends IntentService {

    /**
     * Set on each intent in onHandleIntent and read again by sendRegistrationToServer for the user
     * id.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * A new RemoteDataSource is created on each send, backed by a WebserviceHelper on the
     * application context.
     */
    private RemoteDataSource mRemoteDataSource;

    public SendTokenToServer() {
        super("SendTokenToServer");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The preferences file name and keys must match those used by RegistrationTokenHandler and
        // the login code, or the token and user id are not found.
        mSharedPreferences = getSharedPreferences("com.fenvidex.app.fenvidex.preference", Context.MODE_PRIVATE);
        // With no stored token the literal "FENVIDEX" is sent in its place.
        String token = mSharedPreferences.getString("com.fenvidex.app.fenvidex.fcmtoken","FENVIDEX");
        sendRegistrationToServer(token);

    }

    /**
     * Builds the request body from the token and the stored user id, then sends it asynchronously,
     * with the outcome delivered to the callback below.
     */
    private void sendRegistrationToServer(String token) {
        mRemoteDataSource = new RemoteDataSource(new WebserviceHelper(getApplicationContext()));
        JSONObject tokenParams = new JSONObject();
        try {
            // Sends 0 as the userId when no user id has been stored.
            tokenParams.put("userId",mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid",0));
            tokenParams.put("fcmToken",token);
        }catch (JSONException e){
            e.printStackTrace();
        }

        mRemoteDataSource.registerUserToken(tokenParams, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Success is logged only when the response carries "success" equal to 1. Any
                    // other value is silently ignored. A response without that key throws
                    // JSONException, which is logged.
                    if (response != null && response.getInt("success") == 1) {
                        Log.d("SendTokenToServer","Token added successfully!! :) ");
                    }
                }catch (JSONException e){
                    Crashlytics.logException(e);
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Network or server errors from Volley are only reported to Crashlytics. Nothing
                // retries the registration.
                Crashlytics.logException(error);
            }
        });
    }

}
