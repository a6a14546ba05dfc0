/*
 * Stand-in for Google Play services' Status (not served here): a status code, 0 for success. No
 * status here carries a resolution.
 */
package com.google.android.gms.common.api;

public final class Status implements Result {
    private static final int SUCCESS = 0;
    public static final Status RESULT_SUCCESS = new Status(SUCCESS);

    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public boolean isSuccess() {
        return mStatusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + "}";
    }
}
