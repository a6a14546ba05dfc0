package com.fenvidex.app.fenvidex.videos;

import com.fenvidex.app.fenvidex.BaseView;
import com.fenvidex.app.fenvidex.common.SubMenuItem;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface VideosContract{
    interface Presenter{
        void cancelRequests();

        void invalidateCache();

        void resetSession();

        void loadCategories();

        /**
         * The four list loaders share one signature. Each takes an item count, a load-more flag, a
         * refresh flag and a token for the next page.
         */
        void loadRecentVideos(int itemCount, boolean loadMore, boolean refresh,String nextPageToken);

        void loadPopularVideos(int itemCount, boolean loadMore, boolean refresh,String pageToken);

        void loadAndroidPlaylists(int itemCount, boolean loadMore, boolean refresh,String nextPageToken);

        void loadiPhonePlaylists(int itemCount, boolean loadMore, boolean refresh,String nextPageToken);
    }

    interface View extends BaseView<Presenter>{
        void setLoadingIndicator(boolean active);

        void addCategoryMenu(ArrayList<SubMenuItem>subMenuItems);

        /**
         * Both arguments are ints, not strings.
         */
        void showMessage(int resId,int duration);

        void showRecentVideos(ArrayList<VideoItems> videoItems);

        void showPopularVideos(ArrayList<VideoItems> videoItems);

        void showAndroidPlaylist(ArrayList<VideoItems> videoItems);

        void showiPhonePlaylist(ArrayList<VideoItems> videoItems);

        /**
         * Takes a single item, separate from the recent-videos list shown through
         * showRecentVideos.
         */
        void showRecentFeaturedVideos(VideoItems videoItem);
    }
}
