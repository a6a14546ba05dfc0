/*
 * Stand-in for the Google Analytics Tracker (not served here): logs each hit it is sent, with the
 * current screen name, to android.util.Log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    static final String TAG = "Analytics";

    private String mScreenName;

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.d(TAG, "Advertising id collection: " + enabled);
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "Hit on screen " + mScreenName + ": " + hit);
    }
}
