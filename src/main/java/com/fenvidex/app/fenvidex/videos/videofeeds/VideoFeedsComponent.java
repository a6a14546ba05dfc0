/*
 * Fills a VideoFeeds activity's presenter field, which starts its first load.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

public interface VideoFeedsComponent {
    void inject(VideoFeeds videoFeedsActivity);
}
