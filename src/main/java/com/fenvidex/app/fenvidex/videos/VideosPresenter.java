/*
 * Loads the recent, popular, android and iphone video sections and the category menu for a
 * VideosContract.View, using Realm as a cache and a remote JSON feed as the source. Each of the
 * four video loaders first reads the rows tagged with its videoCategory in an async Realm
 * transaction and shows them. It then posts a request with a matching videoType, and neither step
 * waits for the other, so the view can receive both the cached list and the fresh one. A reply
 * with success == 1 is parsed into VideoItems, shown, and passed to updateVideoFeeds, which
 * deletes that category's rows and re-adds the new items through LocalDataSource. The constructor
 * registers a connection-class listener that cancelRequests removes, and each request starts
 * bandwidth sampling before sending and stops it in both callbacks.
 */
package com.fenvidex.app.fenvidex.videos;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.VideosFeedModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm runs each Transaction.execute on a background thread and delivers OnSuccess on the thread
 * that started the transaction, so the load methods need a Looper thread such as the main thread,
 * and the view calls made from OnSuccess land on that thread.
 */
class VideosPresenter implements VideosContract.Presenter {

    /**
     * Sends the feed requests and also serves cancelRequests and invalidateCache.
     */
    private RemoteDataSource mRemoteDataSource;
    /**
     * Receives every result, and setupListeners hands it this presenter.
     */
    private VideosContract.View mVideosView;
    /**
     * Created here rather than passed in; it writes cached feed rows in updateVideoFeeds and wipes
     * local data in resetSession.
     */
    private LocalDataSource mLocalDataSource;

    /**
     * Takes the remote source and the view from the caller, which is the factory's providers, and
     * does not call setupListeners itself.
     */
    VideosPresenter(final RemoteDataSource remoteDataSource, final VideosContract.View videosView) {
        mVideosView = videosView;
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = new LocalDataSource();

        // Paired with the removal in cancelRequests, and the listener stays registered until that
        // runs.
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * The members injector calls this right after construction, so the view holds this presenter
     * as soon as injection returns.
     */
    void setupListeners() {
        mVideosView.setPresenter(this);
    }

    @Override
    public void loadRecentVideos(final int itemCount, final boolean loadMore, final boolean refresh, final String localPageToken) {
        // Used only to start the async transaction; execute receives its own Realm on the
        // background thread.
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();
        // Filled inside execute on Realm's background thread and read in onSuccess after the
        // transaction commits. Plain VideoItems are copied out because managed Realm objects
        // cannot be used across threads.
        final ArrayList<VideoItems> videoItemseschache = new ArrayList<>();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only rows tagged "recent" are read, because the other sections store theirs
                // under "popular", "android" and "iphone" in the same table.
                RealmResults<VideosFeedModel> videosFeedModel = realm.where(VideosFeedModel.class).equalTo("videoCategory", "recent").findAll();
                // Sorts newest published date first, so index 0, which onSuccess shows as the
                // featured video, is the latest cached item.
                videosFeedModel = videosFeedModel.sort("videoPublishedDate", Sort.DESCENDING);
                for (int i = 0; i < videosFeedModel.size(); i++) {
                    videoItemseschache.add(new VideoItems(videosFeedModel.get(i).getVideoThumbNail(),
                            videosFeedModel.get(i).getVideoTitle(),
                            videosFeedModel.get(i).getVideoId(),
                            videosFeedModel.get(i).getVideoDuration(),
                            videosFeedModel.get(i).getVideoCount(),
                            videosFeedModel.get(i).getVideoPublishedDate(),
                            videosFeedModel.get(i).getVideoDescription()));
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // With no cached rows nothing is shown, and the view waits for the network result.
                if(videoItemseschache.size() > 0){
                    // With 5 cached rows, the newest becomes the featured item and the remaining 4
                    // go to the recent list.
                    mVideosView.showRecentFeaturedVideos(videoItemseschache.get(0));
                    videoItemseschache.remove(0);
                    mVideosView.showRecentVideos(videoItemseschache);
                }
            }
        });

        // maxResults carries itemCount and pageToken carries the caller's token, while videoType
        // selects the RECENT feed that matches the cache category "recent".
        JSONObject recentVideoParams = new JSONObject();
        try {
            recentVideoParams.put("loadMore", loadMore);
            recentVideoParams.put("pageToken", localPageToken);
            recentVideoParams.put("maxResults", itemCount);
            recentVideoParams.put("videoType", "RECENT");
            // Sampling brackets the request: both onSuccess and onError stop it, and onError logs
            // the resulting connection quality from ConnectionClassManager.
            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
            // The callback fires after this method has returned, so the cached list may already be
            // on screen by then.
            mRemoteDataSource.videoFeeds(recentVideoParams, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject successResponse) {
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    try {
                        // A missing success key throws JSONException and lands in the catch below,
                        // so the view is not updated.
                        if (successResponse.getInt("success") == 1) {
                            // Items are kept in array order, so the server's first item becomes
                            // the featured video; unlike the cached path, nothing is sorted
                            // locally.
                            JSONArray mVideosArrays = successResponse.getJSONArray("datasets");
                            ArrayList<VideoItems> videoItemses = new ArrayList<>();
                            // Any item missing one of these seven keys throws and abandons the
                            // whole reply, so no partial list reaches the view.
                            for (int i = 0; i < mVideosArrays.length(); i++) {
                                videoItemses.add(new VideoItems(mVideosArrays.getJSONObject(i).getString("videoThumbnailUrl"),
                                        mVideosArrays.getJSONObject(i).getString("videoTitle"),
                                        mVideosArrays.getJSONObject(i).getString("videoId"),
                                        mVideosArrays.getJSONObject(i).getString("videoDuration"),
                                        BigInteger.valueOf(mVideosArrays.getJSONObject(i).getLong("videoViewCount")),
                                        mVideosArrays.getJSONObject(i).getLong("videoPublishedDate"),
                                        mVideosArrays.getJSONObject(i).getString("videoDescription")));
                            }

                            // An empty datasets array leaves both the cache and the view as they
                            // were.
                            if (videoItemses.size() > 0) {
                                updateVideoFeeds(new ArrayList<>(videoItemses), "recent");
                                mVideosView.showRecentFeaturedVideos(videoItemses.get(0));
                                // updateVideoFeeds holds its own copy, so its re-add loop, which
                                // runs once the delete of the old rows has committed, caches the
                                // featured item too.
                                videoItemses.remove(0);
                                mVideosView.showRecentVideos(videoItemses);
                            }
                        } else {
                            // A success value other than 1 is only reported to Crashlytics, and
                            // the view keeps whatever the cache showed.
                            Crashlytics.log("loadRecentVideos success return zero");
                            Crashlytics.logException(new Throwable("loadRecentVideos success return zero"));
                        }
                    } catch (JSONException e) {
                        Crashlytics.log("loadRecentVideos json parsing error = "+e);
                        Crashlytics.logException(new Throwable("loadRecentVideos json parsing error = "+e));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Stopped here too, so a failed request does not leave the sampler running.
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    Crashlytics.log("loadRecentVideos volleyerror = "+error);
                    Crashlytics.log("loadRecentVideos network speed = "+ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                    Crashlytics.logException(new Throwable("loadRecentVideos volleyerror = "+error));

                    // Only the loading indicator is cleared, and any cached items already shown
                    // stay visible.
                    mVideosView.setLoadingIndicator(false);
                }
            });
        } catch (JSONException e) {
        }
    }

    @Override
    public void loadPopularVideos(int itemCount, boolean loadMore, boolean refresh, String localPageToken) {
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();
        final ArrayList<VideoItems> videoItemseschache = new ArrayList<>();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // No sort is applied, so cached popular rows arrive in the order findAll returns
                // them, and no item is singled out as featured.
                RealmResults<VideosFeedModel> videosFeedModel = realm.where(VideosFeedModel.class).equalTo("videoCategory", "popular").findAll();
                for (int i = 0; i < videosFeedModel.size(); i++) {
                    videoItemseschache.add(new VideoItems(videosFeedModel.get(i).getVideoThumbNail(),
                            videosFeedModel.get(i).getVideoTitle(),
                            videosFeedModel.get(i).getVideoId(),
                            videosFeedModel.get(i).getVideoDuration(),
                            videosFeedModel.get(i).getVideoCount(),
                            videosFeedModel.get(i).getVideoPublishedDate(),
                            videosFeedModel.get(i).getVideoDescription()));
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Called even when no popular rows are cached, so the view can first receive an
                // empty list.
                mVideosView.showPopularVideos(videoItemseschache);
            }
        });

        JSONObject popularVideoParams = new JSONObject();
        try {
            popularVideoParams.put("loadMore", loadMore);
            popularVideoParams.put("pageToken", localPageToken);
            popularVideoParams.put("maxResults", itemCount);
            // Same request shape as in loadRecentVideos, but selecting the POPULAR feed.
            popularVideoParams.put("videoType", "POPULAR");
            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
            mRemoteDataSource.videoFeeds(popularVideoParams, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject successResponse) {
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    try {
                        if (successResponse.getInt("success") == 1) {
                            JSONArray mVideosArrays = successResponse.getJSONArray("datasets");
                            ArrayList<VideoItems> videoItemses = new ArrayList<>();
                            for (int i = 0; i < mVideosArrays.length(); i++) {
                                videoItemses.add(new VideoItems(mVideosArrays.getJSONObject(i).getString("videoThumbnailUrl"),
                                        mVideosArrays.getJSONObject(i).getString("videoTitle"),
                                        mVideosArrays.getJSONObject(i).getString("videoId"),
                                        mVideosArrays.getJSONObject(i).getString("videoDuration"),
                                        BigInteger.valueOf(mVideosArrays.getJSONObject(i).getLong("videoViewCount")),
                                        mVideosArrays.getJSONObject(i).getLong("videoPublishedDate"),
                                        mVideosArrays.getJSONObject(i).getString("videoDescription")));
                            }

                            // The cache is replaced only for a non-empty reply, yet
                            // showPopularVideos below still runs, so an empty reply clears the
                            // list on screen while the cached rows stay.
                            if (videoItemses.size() > 0) {
                                // Passes the same list the view gets, and no copy is needed
                                // because nothing here removes items from it.
                                updateVideoFeeds(videoItemses, "popular");
                            }
                            mVideosView.showPopularVideos(videoItemses);
                        } else {
                            Crashlytics.log("loadPopularVideos success return null");
                            Crashlytics.logException(new Throwable("loadPopularVideos success return null"));
                        }
                    } catch (JSONException e) {
                        Crashlytics.log("loadPopularVideos json parsing error = "+e);
                        Crashlytics.logException(new Throwable("loadPopularVideos json parsing error = "+e));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    mVideosView.setLoadingIndicator(false);
                    Crashlytics.log("loadPopularVideos volleyerror = "+error);
                    Crashlytics.log("loadPopularVideos network speed = "+ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                    Crashlytics.logException(new Throwable("loadPopularVideos volleyerror = "+error));

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAndroidPlaylists(int itemCount, boolean loadMore, boolean refresh, String localPageToken) {
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();
        final ArrayList<VideoItems> videoItemseschache = new ArrayList<>();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Reads rows cached under "android", the category that updateVideoFeeds writes for
                // the ANDROID feed below.
                RealmResults<VideosFeedModel> videosFeedModel = realm.where(VideosFeedModel.class).equalTo("videoCategory", "android").findAll();
                for (int i = 0; i < videosFeedModel.size(); i++) {
                    videoItemseschache.add(new VideoItems(videosFeedModel.get(i).getVideoThumbNail(),
                            videosFeedModel.get(i).getVideoTitle(),
                            videosFeedModel.get(i).getVideoId(),
                            videosFeedModel.get(i).getVideoDuration(),
                            videosFeedModel.get(i).getVideoCount(),
                            videosFeedModel.get(i).getVideoPublishedDate(),
                            videosFeedModel.get(i).getVideoDescription()));
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mVideosView.showAndroidPlaylist(videoItemseschache);
            }
        });

        JSONObject androidVideoParams = new JSONObject();
        try {
            androidVideoParams.put("loadMore", loadMore);
            androidVideoParams.put("pageToken", localPageToken);
            androidVideoParams.put("maxResults", itemCount);
            androidVideoParams.put("videoType", "ANDROID");
            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
            mRemoteDataSource.videoFeeds(androidVideoParams, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject successResponse) {
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                    try {
                        if (successResponse.getInt("success") == 1) {
                            JSONArray mVideosArrays = successResponse.getJSONArray("datasets");
                            ArrayList<VideoItems> videoItemses = new ArrayList<>();
                            for (int i = 0; i < mVideosArrays.length(); i++) {
                                videoItemses.add(new VideoItems(mVideosArrays.getJSONObject(i).getString("videoThumbnailUrl"),
                                        mVideosArrays.getJSONObject(i).getString("videoTitle"),
                                        mVideosArrays.getJSONObject(i).getString("videoId"),
                                        mVideosArrays.getJSONObject(i).getString("videoDuration"),
                                        BigInteger.valueOf(mVideosArrays.getJSONObject(i).getLong("videoViewCount")),
                                        mVideosArrays.getJSONObject(i).getLong("videoPublishedDate"),
                                        mVideosArrays.getJSONObject(i).getString("videoDescription")));
                            }

                            // Same rule as the popular feed: an empty reply reaches the view but
                            // leaves the cached android rows in place.
                            if (videoItemses.size() > 0) {
                                updateVideoFeeds(videoItemses, "android");
                            }
                            mVideosView.showAndroidPlaylist(videoItemses);
                        } else {
                            Crashlytics.log("loadAndroidVideos success return null");
                            Crashlytics.logException(new Throwable("loadAndroidVideos success return null"));
                        }
                    } catch (JSONException e) {
                        Crashlytics.log("loadAndroidVideos json parsing error = "+e);
                        Crashlytics.logException(new Throwable("loadAndroidVideos json parsing error = "+e));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    mVideosView.setLoadingIndicator(false);
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    Crashlytics.log("loadAndroidVideos volleyerror = "+error);
                    Crashlytics.log("loadAndroidVideos network speed = "+ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                    Crashlytics.logException(new Throwable("loadAndroidVideos volleyerror = "+error));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadiPhonePlaylists(int itemCount, boolean loadMore, boolean refresh, String localPageToken) {
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();
        final ArrayList<VideoItems> videoItemseschache = new ArrayList<>();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Reads rows cached under "iphone", which updateVideoFeeds writes in onSuccess
                // below.
                RealmResults<VideosFeedModel> videosFeedModel = realm.where(VideosFeedModel.class).equalTo("videoCategory", "iphone").findAll();
                for (int i = 0; i < videosFeedModel.size(); i++) {
                    videoItemseschache.add(new VideoItems(videosFeedModel.get(i).getVideoThumbNail(),
                            videosFeedModel.get(i).getVideoTitle(),
                            videosFeedModel.get(i).getVideoId(),
                            videosFeedModel.get(i).getVideoDuration(),
                            videosFeedModel.get(i).getVideoCount(),
                            videosFeedModel.get(i).getVideoPublishedDate(),
                            videosFeedModel.get(i).getVideoDescription()));
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mVideosView.showiPhonePlaylist(videoItemseschache);
            }
        });

        JSONObject iPhoneVideoParams = new JSONObject();
        try {
            iPhoneVideoParams.put("loadMore", loadMore);
            iPhoneVideoParams.put("pageToken", localPageToken);
            iPhoneVideoParams.put("maxResults", itemCount);
            iPhoneVideoParams.put("videoType", "IPHONE");
            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
            mRemoteDataSource.videoFeeds(iPhoneVideoParams, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject successResponse) {
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    try {
                        if (successResponse.getInt("success") == 1) {
                            JSONArray mVideosArrays = successResponse.getJSONArray("datasets");
                            ArrayList<VideoItems> videoItemses = new ArrayList<>();
                            for (int i = 0; i < mVideosArrays.length(); i++) {
                                videoItemses.add(new VideoItems(mVideosArrays.getJSONObject(i).getString("videoThumbnailUrl"),
                                        mVideosArrays.getJSONObject(i).getString("videoTitle"),
                                        mVideosArrays.getJSONObject(i).getString("videoId"),
                                        mVideosArrays.getJSONObject(i).getString("videoDuration"),
                                        BigInteger.valueOf(mVideosArrays.getJSONObject(i).getLong("videoViewCount")),
                                        mVideosArrays.getJSONObject(i).getLong("videoPublishedDate"),
                                        mVideosArrays.getJSONObject(i).getString("videoDescription")));
                            }

                            // Only this feed clears the loading indicator on success.
                            mVideosView.setLoadingIndicator(false);
                            // There is no size check here, so an empty reply deletes every cached
                            // iphone row and adds none back.
                            updateVideoFeeds(videoItemses, "iphone");
                            mVideosView.showiPhonePlaylist(videoItemses);
                        } else {
                            // Only this feed shows the user a message when success is not 1, with
                            // the text taken from R.string.no_success.
                            mVideosView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            Crashlytics.log("loadiPhoneVideos success return zero");
                            Crashlytics.logException(new Throwable("loadiPhoneVideos success return zero"));
                        }
                    } catch (JSONException e) {
                        // Parse errors here are printed but not reported to Crashlytics, unlike
                        // the other three feeds.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Cleared first, as on success, which makes iphone the only section that
                    // clears the indicator in both callbacks.
                    mVideosView.setLoadingIndicator(false);
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    Crashlytics.log("loadIphoneVideos volleyerror = "+error);
                    Crashlytics.log("loadIphoneVideos network speed = "+ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                    Crashlytics.logException(new Throwable("loadIphoneVideos volleyerror = "+error));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadCategories() {
        // Filled in execute off the calling thread and handed to the view only after the read
        // commits.
        final ArrayList<SubMenuItem> subMenuItems = new ArrayList<>();
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction(){
            @Override
            public void execute(Realm realm) {
                RealmResults<CategoryModel> categoryModelRealmResults = realm.where(CategoryModel.class).findAll();
                // Sorts ascending by categoryId, so ids 3, 1, 2 produce menu items in the order 1,
                // 2, 3.
                categoryModelRealmResults = categoryModelRealmResults.sort("categoryId");
                // With no categories the loop is skipped, and addCategoryMenu still receives an
                // empty list.
                if (categoryModelRealmResults.size() != 0) {
                    for (int x = 0; x < categoryModelRealmResults.size(); x++) {
                        // Each menu entry carries the category's name and its id.
                        subMenuItems.add(new SubMenuItem(categoryModelRealmResults.get(x).getCategoryName(), categoryModelRealmResults.get(x).getCategoryId()));
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mVideosView.addCategoryMenu(subMenuItems);
            }
        });
    }

    /**
     * Replaces the cached rows of one category in two steps: an async transaction deletes the old
     * rows, and only after it commits are the given items added.
     */
    public void updateVideoFeeds(final ArrayList<VideoItems> videoItemses, final String videoCategory){
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction(){
            @Override
            public void execute(Realm realm) {
                // Deletes by videoCategory only, so the rows of other sections are untouched.
                realm.where(VideosFeedModel.class).equalTo("videoCategory", videoCategory).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Runs on the calling thread after the delete has committed; if the delete
                // transaction fails this never runs, so the old rows stay and the new items are
                // not cached. Until the loop ends, a cache read for this category can see fewer
                // rows.
                for(int i=0;i<videoItemses.size();i++){
                    // Each item is written through its own addVideoCache call, tagged with
                    // videoCategory so the equalTo filters in the load methods find it.
                    mLocalDataSource.addVideoCache(videoItemses.get(i), videoCategory);
                }
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Stops outstanding feed requests and undoes the listener registration made in the
        // constructor.
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

    @Override
    public void resetSession() {
        // Clears local data through LocalDataSource, while the remote source's cache is handled
        // separately by invalidateCache.
        mLocalDataSource.clearLocalData();
    }

    @Override
    public void invalidateCache() {
        // Delegates to the remote source and does not touch the Realm feed rows.
        mRemoteDataSource.invalidateCache();
    }
}
