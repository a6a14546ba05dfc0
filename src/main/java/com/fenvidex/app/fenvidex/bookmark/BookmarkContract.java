/*
 * Pairs the bookmark screen's view callbacks with the presenter operations that drive them. The
 * view receives feeds, paging and loading flags, refresh-spinner state, category menu entries and
 * the empty-state toggle. The presenter loads bookmarks from the network or from cache, loads
 * categories, sends bookmark toggles, cancels pending requests and clears the session and cache on
 * logout.
 */
package com.fenvidex.app.fenvidex.bookmark;

import com.fenvidex.app.fenvidex.BaseView;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.model.Feed;

import java.util.ArrayList;

public interface BookmarkContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showFeeds(ArrayList<Feed> feeds);

        void showMessage(int messageId, int duration);

        void isLastPage(boolean lastPage);

        void isLoading(boolean loading);

        void addCategoryMenu(ArrayList<SubMenuItem> subMenuItems);

        /**
         * In the activity, true hides the no-bookmarks placeholder and false shows it.
         */
        void setNoBookmarks(boolean isBookmarked);
    }

    interface Presenter {

        /**
         * The activity passes the post date of the last shown feed as lastPostAt, and 0 for the
         * first page.
         */
        void loadFeedsByBookmarks(Boolean loadMore, int userId, Boolean isResume, int lastPostAt);

        void loadCategories();

        void resetSession();

        void invalidateCache();

        void loadBookmarksFromCache(int userId);

        void cancelRequests();

        /**
         * isBookmarked is the new state requested for postId on behalf of userId.
         */
        void userBookmark(int userId, int postId, boolean isBookmarked);
    }

}
