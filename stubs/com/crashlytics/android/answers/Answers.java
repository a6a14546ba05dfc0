/*
 * Stand-in for Answers of the Crashlytics SDK (not served here): logs custom events to
 * android.util.Log.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "Custom event: " + event);
    }
}
