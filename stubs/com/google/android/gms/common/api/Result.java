/*
 * Stand-in for Google Play services' Result (not served here): the outcome of a PendingResult.
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
