/*
 * Stand-in for Google Play services' Api (not served here): names an API, with options of type O,
 * that a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api() {
    }
}
