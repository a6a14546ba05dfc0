/*
 * Pairs a view that only needs to broadcast when user data has loaded with a presenter that
 * fetches bookmarks, prefetches feeds and cancels requests.
 */
package com.fenvidex.app.fenvidex.userdata;

import com.fenvidex.app.fenvidex.BaseView;

public interface UserDataContract {

    interface View extends BaseView<Presenter> {

        void sendBroadcast();

    }

    interface Presenter {

        void prefetchData();

        void getUserBookmarks(int userId);

        void cancelRequests();

    }

}
