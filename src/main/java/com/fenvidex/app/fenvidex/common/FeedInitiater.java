/*
 * Values recording how a post screen was opened; link navigation passes LINK.
 */
package com.fenvidex.app.fenvidex.common;

public enum FeedInitiater {
    FEEDS,
    NOTIFICATION,
    LINK,
    DEEPLINK
}
