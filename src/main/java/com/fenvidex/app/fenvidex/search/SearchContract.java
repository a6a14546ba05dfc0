/*
 * Defines the two sides of the search screen: the View receives feeds, messages, and loading and
 * paging flags from the Presenter, and the Presenter takes search, clear, cancel and bookmark
 * requests from the View.
 */
package com.fenvidex.app.fenvidex.search;

import com.fenvidex.app.fenvidex.BaseView;
import com.fenvidex.app.fenvidex.model.Feed;

import java.util.ArrayList;

public interface SearchContract {

    interface View extends BaseView<Presenter> {

        void showFeeds(ArrayList<Feed> feeds);

        void showMessage(int message, int duration);

        void setLoadingIndicator(boolean active);

        void isLastPage(boolean isLastPage);

        void isLoading(boolean isLoading);

        void showNoresults(boolean show);
    }

    interface Presenter {

        /**
         * lastPostAt is the paging cursor: the activity passes the current epoch seconds for a
         * fresh search, and the last shown post date when loading more.
         */
        void loadSearchFeeds(Boolean loadMore, String query, int lastPostAt);

        void clearFeeds();

        void cancelRequests();

        void userBookmark(int userId, int postId, boolean isBookmarked);
    }
}
