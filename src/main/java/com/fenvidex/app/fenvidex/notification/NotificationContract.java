/*
 * Pairs the notification presenter with its view: the presenter fetches post, video and feed data
 * and manages caches, then reports back through setPostDetails, setVideoDetails or postOnError.
 */
package com.fenvidex.app.fenvidex.notification;

import com.fenvidex.app.fenvidex.BaseView;

import org.json.JSONObject;

public interface NotificationContract {

    interface Presenter {

        void prefetchData(int postiId,JSONObject Jsonobject);

        void getPostDetailsPostUrl(String postUrl);

        void loadVideoDetails(String videoId);

        void cancelRequests();

        void clearLocalData();

        void invalidateVolleyCache();

        void getPostDetailById(int mPostId);

        void addHomeFeedsCache(JSONObject Jsonobject);
    }

    /**
     * The presenter calls setPresenter from BaseView on this view to register itself.
     */
    interface View extends BaseView<Presenter> {

        void setPostDetails(JSONObject Jsonobject);

        void setVideoDetails(JSONObject Jsonobject);

        void postOnError();

    }

}
