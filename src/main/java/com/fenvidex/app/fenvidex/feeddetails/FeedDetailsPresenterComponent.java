/*
 * Declares a single inject entry point that takes a FeedDetailsFragment.
 */
package com.fenvidex.app.fenvidex.feeddetails;

public interface FeedDetailsPresenterComponent {
    void inject(FeedDetailsFragment mFeedDetailsFragment);
}
