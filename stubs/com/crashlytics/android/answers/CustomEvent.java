/*
 * Stand-in for the Answers CustomEvent of the Crashlytics SDK (not served here): an event name
 * with attributes, which Answers.logCustom writes to android.util.Log.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String mEventName;
    private final Map<String, String> mAttributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        mEventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        mAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mEventName + " " + mAttributes;
    }
}
