/*
 * Pairs the feed pager screen with the object that loads its data. View receives feed batches,
 * paging flags, a single post's JSON and loading state. Presenter offers loads by category, tag,
 * interest, URL or cache, plus cancellation.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import com.fenvidex.app.fenvidex.BaseView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface FeedsViewerContract {

    interface View extends BaseView<Presenter> {

        void loadFeeds(ArrayList<Object> feeds);

        void isLastPage(boolean lastPage);

        void isLoading(boolean loading);

        void showFeeds(JSONObject response);

        void finishActivity();

        void setLoadingIndicator(boolean active);
    }

    interface Presenter {
        /**
         * lastPostAt is the paging cursor the view sends, in epoch seconds: the post date of its
         * last feed item, or the launch time.
         */
        void loadFeedsByCategory(Boolean loadMore, int category_id, int lastPostAt);

        void loadFeedsByTags(Boolean loadMore, int tag_id, int lastPostAt);

        void loadFeedsByInterest(Boolean loadMore, int lastPostAt);

        void getPostDetailsPostUrl(String url);

        void loadFeedsFromCache(int lastPostAt);

        void cancelRequests();
    }


}
