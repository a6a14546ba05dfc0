/*
 * Stand-in for Fabric's Kit (the Fabric SDK is not served here): the type of what Fabric.with
 * starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
