/*
 * Holds the view it was built with and returns it on request.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

public class FeedsViewerViewModule {

    private FeedsViewerContract.View mView;

    public FeedsViewerViewModule(FeedsViewerContract.View view) {
        mView = view;
    }

    public FeedsViewerContract.View providesViewModule() {
        return mView;
    }
}
