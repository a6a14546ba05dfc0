package com.fenvidex.app.fenvidex.tags;

import com.fenvidex.app.fenvidex.BaseView;
import com.fenvidex.app.fenvidex.model.Feed;

import java.util.ArrayList;

/**
 * Contract between the tag feed screen and its presenter.
 */
interface TagContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showFeeds(ArrayList<Feed> feeds);

        void showMessage(int message, int duration);

        void isLoading(boolean active);

        void isLastPage(boolean active);
    }


    interface Presenter {

        void cancelRequests();

        /**
         * When refresh is true, the feeds already held are dropped before the new page is added.
         */
        void loadFeedsByTag(Boolean loadMore, int tagId, Boolean refresh, int lastPostAt);
        void userBookmark(int userId, int postId, boolean isBookmarked);
        void updateTagHits(int tagId);
    }
}
