/*
 * Stand-in for the Fabric SDK (not served here): starting kits only logs them to android.util.Log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "Started " + kit.getClass().getSimpleName());
        }
    }
}
