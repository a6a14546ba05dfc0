/*
 * Pairs the category screen's view and presenter interfaces. The presenter takes user ids,
 * category ids and paging keys, and answers only through these view methods: loading state, feeds,
 * the category menu, interest status and messages given as string resource ids with a Toast
 * duration.
 */
package com.fenvidex.app.fenvidex.category;

import com.fenvidex.app.fenvidex.BaseView;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.model.Feed;

import java.util.ArrayList;

public interface CategoryContract {
    interface View extends BaseView<Presenter>{
        void setLoadingIndicator(boolean active);
        void showMessage(int messageID,int duration);
        void showFeeds(ArrayList<Feed> feeds);
        void addCategoryMenu(ArrayList<SubMenuItem> subMenuItems);
        void showUserInterest(boolean status);
        void showNoResults();
        void isLoading(boolean isLoading);
        void isLastPage(boolean isLastPage);
    }

    interface Presenter {
        /**
         * lastPostAt is the paging key sent to the server; refresh empties the presenter's held
         * feeds before the reply is added.
         */
        void loadFeedsByCategory(Boolean loadMore, int categoryId, Boolean refresh, int lastPostAt);
        void addUserInterest(int userId, int categoryId, boolean isInterested);
        void checkUserInterest(int userId, int categoryId);
        void loadCategories();
        void userBookmark(int userId, int postId, boolean isBookMarked);
        void cancelRequests();
        void resetSession();
        void invalidateCache();
    }
}
