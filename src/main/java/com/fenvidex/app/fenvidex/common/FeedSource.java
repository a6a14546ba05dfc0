/*
 * Enumerates three feed sources: HOME, CATEGORY and TAG.
 */
package com.fenvidex.app.fenvidex.common;

public enum FeedSource {
    HOME,
    CATEGORY,
    TAG
}
