/*
 * Pairs the post-details screen's view and presenter interfaces, so PostDetailsPresenter and the
 * screen each depend only on the other's contract.
 */
package com.fenvidex.app.fenvidex.postdetails;

import com.fenvidex.app.fenvidex.BaseView;

import org.json.JSONObject;

class PostViewContract {

    /**
     * setPresenter, which the presenter calls with itself, comes from BaseView.
     */
    interface View extends BaseView<Presenter>{

        /**
         * Receives content that the presenter has already formatted for a WebView.
         */
        void showPostsDetails(String postContent);

        /**
         * Receives the raw datasets object from the URL lookup, with no formatting applied.
         */
        void setPostDetails(JSONObject postDetails);

        void setPostLink(String link);

        void showUserBookmark(boolean isBookmarked);

        void setLoadingIndicator(boolean active);

        /**
         * stringId is a string resource id, and duration is a Toast duration such as
         * Toast.LENGTH_SHORT.
         */
        void showMessage(int stringId, int duration);
    }

    interface Presenter {

        void getPostDetailsPostId(int postId);

        void getPostDetailsPostUrl(String postUrl);

        void userBookmark(int userId, int postId, boolean isFav);

        void checkPostBookmark(int userId, int postId);

        void cancelRequests();
    }
}
