/*
 * Carries the activity into the graph and returns it as the presenter's view.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

class VideoFeedsViewModule {

    private VideoFeedsContract.View mView;

    VideoFeedsViewModule(VideoFeedsContract.View view) {
        mView = view;
    }

    VideoFeedsContract.View providesVideoFeedsView() {
        return mView;
    }
}
