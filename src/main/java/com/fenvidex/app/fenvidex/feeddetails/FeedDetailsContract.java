package com.fenvidex.app.fenvidex.feeddetails;

import com.fenvidex.app.fenvidex.BaseView;

/**
 * This specifies the contract between the view(UI) and presenter(logic) for the feed details part of the
 * application.
 */

public interface FeedDetailsContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        /**
         * messageId is a string resource id. duration is passed straight to Toast.
         */
        void showMessage(int messageId, int duration);

        /**
         * Display post details.
         */
        void showPostsDetails(String content);

        void setPostLink(String mPostLink);

        void showUserBookmark(boolean isBookmarked);
    }

    interface Presenter {
        /**
         * Loads the post body for postId and delivers it through showPostsDetails and setPostLink.
         */
        void getPostDetailsPostId(int postId);

        /**
         * Cancel web service requests associated with this view and presenter.
         */
        void cancelRequests();

        void checkPostBookmark(int userId, int postId);

        /**
         * bookMarked is the state after the toggle: true to add, false to remove.
         */
        void userBookmark(int userId, int postId, boolean bookMarked);
    }
}
