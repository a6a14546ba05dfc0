/*
 * Stand-in for Google Play services' ResolvingResultCallbacks (not served here): splits a result
 * into onSuccess and onUnresolvableFailure. No status here carries a resolution, so the activity
 * and request code that would start one are not used.
 */
package com.google.android.gms.common.api;

import android.app.Activity;

public abstract class ResolvingResultCallbacks<R extends Result> implements ResultCallback<R> {

    protected ResolvingResultCallbacks(Activity activity, int requestCode) {
    }

    @Override
    public final void onResult(R result) {
        Status status = result.getStatus();
        if (status.isSuccess()) {
            onSuccess(result);
        } else {
            onUnresolvableFailure(status);
        }
    }

    public abstract void onSuccess(R result);

    public abstract void onUnresolvableFailure(Status status);
}
