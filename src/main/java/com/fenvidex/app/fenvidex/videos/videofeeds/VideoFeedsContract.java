/*
 * Two-way contract for the feeds screen: the view asks the presenter to load or cancel, and the
 * presenter reports spinner state, the accumulated list, the paging token, and last-page and
 * loading flags back.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import com.fenvidex.app.fenvidex.BaseView;
import com.fenvidex.app.fenvidex.videos.VideoItems;

import java.util.ArrayList;

public interface VideoFeedsContract {

    interface Presenter {
        void loadVideoFeeds(int pageSize, boolean loadMore, String pageToken, String videoType);

        void cancelRequests();
    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        void showVideosFeeds(ArrayList<VideoItems> videos);

        void isLastFeed(boolean isLastFeed);

        void setPageToken(String pageToken);

        void isLoading(boolean loading);
    }
}
