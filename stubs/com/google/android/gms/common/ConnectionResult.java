/*
 * Stand-in for Google Play services' ConnectionResult (not served here): what a failed connection
 * would report. The stand-in GoogleApiClient always connects, so none is ever made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
