/*
 * Stand-in for Firebase's FirebaseMessaging (not served here): topic subscriptions are only
 * written to android.util.Log.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.d(TAG, "Subscribed to " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        Log.d(TAG, "Unsubscribed from " + topic);
    }
}
