/*
 * Stand-in for Google Analytics (not served here): hands out trackers that write their hits to
 * android.util.Log, so there is never a queue of hits to dispatch.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void dispatchLocalHits() {
        Log.d(Tracker.TAG, "Dispatch: hits are logged as they are sent");
    }
}
