/*
 * Declares one inject entry point that takes a FeedsViewerActivity.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

public interface FeedsViewerPresenterComponent {

    void inject(FeedsViewerActivity feedsViewerActivity);
}
