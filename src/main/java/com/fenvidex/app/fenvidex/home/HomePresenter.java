/*
 * Drives the home screen: it fetches trending tags, categories, the feed list and bookmarks
 * through the remote source, writes the results into the local store, and pushes them to the view.
 * Start-up goes through loadFeedsFromCache. It shows the stored feeds first, then asks the server
 * for feeds using the newest cached post date. Depending on the refresh and loadMore flags, the
 * server's page is inserted at the top, appended, or replaces the list. Feeds, a recent-video card
 * and a share card all live in one shared list that each path changes and sends to the view again.
 * Failed tag requests fall back to the cached tags, and failures in the tag, feed and bookmark
 * requests are logged to Crashlytics.
 */
package com.fenvidex.app.fenvidex.home;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.ShareItem;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.HomeFeedsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.TrendingTagsModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.VideoItems;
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

class HomePresenter implements HomeContract.Presenter {

    /**
     * Holds Feed, VideoItems and ShareItem entries together, which is why it is typed Object. The
     * same instance goes to showFeeds on every update, and loadExtraCards inserts into it by
     * index.
     */
    private ArrayList<Object> mFeedsItems = new ArrayList<>();
    /**
     * Reused across tag loads and cleared only when a response carries at least one tag, so an
     * empty dataset shows the previous tags again.
     */
    private ArrayList<Tagitems> mTagitemses = new ArrayList<>();

    private RemoteDataSource mRemoteDataSource;
    private LocalDataSource mLocalDataSource;

    private HomeContract.View mHomeView;

    private SharedPreferences mSharedPreferences;

    HomePresenter(RemoteDataSource remoteDataSource, HomeContract.View homeView,
                  LocalDataSource localDataSource) {

        mRemoteDataSource = remoteDataSource;
        mHomeView = homeView;
        mLocalDataSource = localDataSource;
        // Paired with removeConnectionClassListener in cancelRequests.
        FenvidexApplication.getInstance().registerConnectionClassListener();
        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

    }

    /**
     * Called by HomePresenter_MembersInjector right after construction, so the view receives this
     * presenter only once the object is fully built.
     */
    void setupListeners() {
        mHomeView.setPresenter(this);
    }

    @Override
    public void loadTrendingTags() {

        // Sampling covers the length of the request. Both callbacks stop it, and the success path
        // logs the measured bandwidth quality.
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        mRemoteDataSource.trendingTags(new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Log.d("loadTrendingTags net", String.valueOf(ConnectionClassManager.getInstance().getCurrentBandwidthQuality()));
                if (response != null) {

                    try {

                        // Any success value other than 1 falls back to the tags stored locally.
                        if (response.getInt("success") == 1) {

                            JSONArray jsonArray = response.getJSONArray("datasets");
                            int length = jsonArray.length();

                            if (length != 0)
                                mTagitemses.clear();

                            // Tags are added in server order, and each one is also passed to
                            // addCachedTags.
                            for (int i = 0; i < length; i++) {

                                mTagitemses.add(new Tagitems(
                                        jsonArray.getJSONObject(i).getString("tag"),
                                        jsonArray.getJSONObject(i).getInt("tagId")));

                                mLocalDataSource.addCachedTags(
                                        jsonArray.getJSONObject(i).getString("tag"),
                                        jsonArray.getJSONObject(i).getInt("tagId")
                                );
                            }

                            mHomeView.showTags(mTagitemses);

                        } else {
                            loadTrendingTagsFromCache();
                            Crashlytics.log("loadTrendingTags success return zero");
                            Crashlytics.logException(new Throwable("loadTrendingTags success return zero"));
                        }
                    } catch (JSONException e) {
                        loadTrendingTagsFromCache();
                        Crashlytics.log("loadTrendingTags json parsing error = " + e);
                        Crashlytics.logException(new Throwable("loadTrendingTags json parsing error = " + e));
                    }
                } else {
                    loadTrendingTagsFromCache();
                    Crashlytics.log("loadTrendingTags response return null");
                    Crashlytics.logException(new Throwable("loadTrendingTags response return null"));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                loadTrendingTagsFromCache();
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("loadTrendingTags volleyerror = " + volleyError);
                Crashlytics.log("loadTrendingTags network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("loadTrendingTags volleyerror = " + volleyError));
                // Only this error path turns the loading indicator off; the success path leaves it
                // as it is.
                mHomeView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void loadCategories() {
        // When the store has no categories this stays empty and the menu gets an empty list.
        // loadCategoryFromRemote only stores what it fetches, so those categories appear on a
        // later call.
        final ArrayList<SubMenuItem> subMenuItems = new ArrayList<>();
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Sorted by categoryId, so the menu follows id order.
                RealmResults<CategoryModel> categoryModel = realm.where(CategoryModel.class).findAll().sort("categoryId");
                if (categoryModel.size() != 0) {
                    for (CategoryModel item : categoryModel) {
                        subMenuItems.add(new SubMenuItem(item.getCategoryName(), item.getCategoryId()));
                    }
                } else {
                    // Started from inside the transaction body; its result never reaches
                    // subMenuItems.
                    loadCategoryFromRemote();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mHomeView.addCategoryMenu(subMenuItems);
            }
        });
    }

    /**
     * Stores each fetched category in the local source; nothing here updates the view, and request
     * errors are ignored.
     */
    private void loadCategoryFromRemote() {

        mRemoteDataSource.categories(new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(final JSONObject response) {

                if (response != null) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("datasets");
                        int length = jsonArray.length();
                        // A JSONException stops the loop, keeping the categories already stored
                        // before the bad entry.
                        for (int i = 0; i < length; i++) {
                            int categoryId = jsonArray.getJSONObject(i).getInt("categoryId");
                            String categoryName = jsonArray.getJSONObject(i).getString("categoryName");
                            mLocalDataSource.addCategory(categoryId, categoryName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void loadTrendingTagsFromCache() {

        // A new list on each call rather than mTagitemses, so cached tags never mix into the list
        // the remote path keeps.
        final ArrayList<Tagitems> tagitemses = new ArrayList<>();

        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // No sort is applied, so tags come in the store's own result order.
                RealmResults<TrendingTagsModel> trendingTagsModels = realm.where(TrendingTagsModel.class).findAll();
                for (TrendingTagsModel item : trendingTagsModels) {
                    tagitemses.add(new Tagitems(
                            item.getTag(),
                            item.getTagId()));
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mHomeView.showTags(tagitemses);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    @Override
    public void loadFeedsFromCache() {

        mHomeView.isLoading(true);

        mHomeView.setLoadingIndicator(true);

        // Filled inside the transaction, which runs off this thread; the list, the view and the
        // requests are handled in onSuccess, back on this thread.
        final ArrayList<Feed> cachedFeeds = new ArrayList<>();

        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Newest first, so index 0 in onSuccess holds the most recent postDate.
                RealmResults<HomeFeedsModel> homeFeedsModels = realm.where(HomeFeedsModel.class).findAll().sort("postDate", Sort.DESCENDING);

                Log.d("Homepresenter", String.valueOf(homeFeedsModels.size()));

                for (HomeFeedsModel item : homeFeedsModels) {
                    cachedFeeds.add(new Feed(
                            item.getId(),
                            item.getPostFeaturedImage(),
                            item.getPostId(),
                            item.getPostTitle(),
                            item.getPostDate()
                    ));
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

                // With a cache, the stored feeds are shown, then a refresh is requested using the
                // newest cached postDate, without the full-screen indicator. Without a cache, a
                // first-page load runs with the indicator on.
                if (cachedFeeds.size() > 0) {

                    mFeedsItems.addAll(cachedFeeds);

                    // refresh=true makes the response go in at the top, or replace the whole list
                    // when it has 10 or more items. For example, 30 cached feeds plus 4 new ones
                    // give 34 items, with the new ones at indices 0 to 3.
                    loadFeedsByInterest(false, true, cachedFeeds.get(0).getmPostDate(), false);

                    mHomeView.setLoadingIndicator(false);

                    mHomeView.isLoading(false);

                    // Extra cards load when a new video is flagged or the last video was seen less
                    // than 86400 s ago. lastvideoat defaults to now, so a missing key gives 0 s
                    // and qualifies. With lastvideoat 3600 s ago, 3600 < 86400 also qualifies.
                    if (mSharedPreferences.getBoolean("newvideoavailable", false)
                            || (System.currentTimeMillis() / 1000) -
                            mSharedPreferences.getLong("com.fenvidex.app.fenvidex.lastvideoat", (System.currentTimeMillis() / 1000)) < 24 * 60 * 60)
                        loadExtraCards();
                } else {
                    loadFeedsByInterest(false, false, 0, true);
                }
                // Runs in both branches. With an empty cache the list is still empty here, and the
                // server response fills it later.
                mHomeView.showFeeds(mFeedsItems);
            }
        });
    }

    @Override
    public void loadFeedsByInterest(Boolean loadMore, final Boolean refresh, int lastPostAt, final boolean showLoading) {

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        // Load-more requests never show the full indicator. First loads show it only when
        // showLoading is set, as the cache path does when the cache is empty.
        if (!loadMore && showLoading) {
            mHomeView.setLoadingIndicator(true);
        }

        mHomeView.isLoading(true);

        JSONObject jsonObject = new JSONObject();

        // The body carries the anchor date and both flags. If building it fails, the cache load
        // starts and the request below is still sent.
        try {
            jsonObject.put("lastPostAt", lastPostAt);
            jsonObject.put("loadMore", loadMore);
            jsonObject.put("isRefreshed", refresh);
        } catch (JSONException je) {
            loadFeedsFromCache();
        }

        mRemoteDataSource.postFeedsByInterest(jsonObject, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                Log.d("loadfeedsbyInterest net", String.valueOf(ConnectionClassManager.getInstance().getCurrentBandwidthQuality()));

                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {

                            JSONArray jsonArray = response.getJSONArray("datasets");
                            int length = jsonArray.length();

                            // In refresh mode new items go to the top of the list; otherwise the
                            // page is appended after the existing items.
                            if (refresh) {

                                // A page of 10 or more replaces everything; a shorter page is
                                // inserted ahead of what is already there.
                                if (length >= 10)
                                    mFeedsItems.clear();

                                for (int i = 0; i < length; i++) {
                                    // add(i, ...) keeps server order at the top: items 0, 1 and 2
                                    // land at indices 0, 1 and 2, pushing earlier entries down.
                                    mFeedsItems.add(i, new Feed(
                                            jsonArray.getJSONObject(i).getInt("id"),
                                            jsonArray.getJSONObject(i).getString("postFeaturedImage"),
                                            jsonArray.getJSONObject(i).getInt("postId"),
                                            jsonArray.getJSONObject(i).getString("postTitle"),
                                            jsonArray.getJSONObject(i).getInt("postDate")
                                    ));
                                }

                                // A refresh resets the newarticleavailable flag to false.
                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                editor.putBoolean("com.fenvidex.app.fenvidex.newarticleavailable", false);
                                editor.apply();

                            } else {
                                // Only a first page (not loadMore) may add the video and share
                                // cards, using the same 24-hour rule as the cache path. The size
                                // check happens later, in loadExtraCards' own response callback.
                                if (!loadMore && (mSharedPreferences.getBoolean("newvideoavailable", false) ||
                                        (System.currentTimeMillis() / 1000) -
                                                mSharedPreferences.getLong("com.fenvidex.app.fenvidex.lastvideoat", (System.currentTimeMillis() / 1000)) < 24 * 60 * 60))
                                    loadExtraCards();

                                for (int i = 0; i < length; i++) {
                                    mFeedsItems.add(new Feed(
                                            jsonArray.getJSONObject(i).getInt("id"),
                                            jsonArray.getJSONObject(i).getString("postFeaturedImage"),
                                            jsonArray.getJSONObject(i).getInt("postId"),
                                            jsonArray.getJSONObject(i).getString("postTitle"),
                                            jsonArray.getJSONObject(i).getInt("postDate")
                                    ));
                                }

                                // A page shorter than 10 is reported to the view as the last page:
                                // 7 items set it, 10 do not.
                                if (length < 10)
                                    mHomeView.isLastPage(true);

                            }

                            // Every received page, refresh or not, is passed to addFeedsCache.
                            mLocalDataSource.addFeedsCache(jsonArray, false);

                            mHomeView.isLoading(false);

                            mHomeView.showFeeds(mFeedsItems);

                            mHomeView.setLoadingIndicator(false);

                        } else {
                            mHomeView.isLoading(false);
                            mHomeView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            mHomeView.setLoadingIndicator(false);
                            Crashlytics.log("loadFeedsByInterest success return zero");
                            Crashlytics.logException(new Throwable("loadFeedsByInterest success return zero"));
                        }
                    } catch (JSONException e) {
                        mHomeView.isLoading(false);
                        mHomeView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        mHomeView.setLoadingIndicator(false);
                        Crashlytics.log("loadFeedsByInterest json parsing error = " + e);
                        Crashlytics.logException(new Throwable("loadFeedsByInterest json parsing error = " + e));
                    }
                } else {
                    mHomeView.isLoading(false);
                    mHomeView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    mHomeView.setLoadingIndicator(false);
                    Crashlytics.log("loadFeedsByInterest response return null");
                    Crashlytics.logException(new Throwable("loadFeedsByInterest response return null"));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                // A missing connection and other errors get different messages; both then clear
                // the loading state.
                if (!UtilsFunctions.isNetworkAvailable())
                    mHomeView.showMessage(R.string.no_network, Toast.LENGTH_SHORT);
                else
                    mHomeView.showMessage(R.string.request_timeout, Toast.LENGTH_SHORT);

                mHomeView.isLoading(false);
                mHomeView.setLoadingIndicator(false);
                Crashlytics.log("loadFeedsByInterest volleyerror = " + volleyError);
                Crashlytics.log("loadFeedsByInterest Network Speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("loadFeedsByInterest volleyerror = " + volleyError));
            }
        });
    }

    /**
     * The local bookmark is added or removed only after the server replies with success 1; on any
     * other outcome the local state is left unchanged.
     */
    @Override
    public void userBookmark(final int userId, final int postId, final boolean isBookmarked) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("postId", postId);
            jsonObject.put("isBookMarked", isBookmarked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        mRemoteDataSource.addUserBookmark(jsonObject, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {

                            if (isBookmarked)
                                mLocalDataSource.addUserBookmark(postId, userId);
                            else
                                mLocalDataSource.removeUserBookmark(postId, userId);

                        } else {
                            mHomeView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            Crashlytics.log("userBookmark success return zero");
                            Crashlytics.logException(new Throwable("userBookmark success return zero"));
                        }
                    } catch (JSONException e) {
                        mHomeView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        Crashlytics.log("userBookmark json parsing error = " + e);
                        Crashlytics.logException(new Throwable("userBookmark json parsing error = " + e));
                    }
                } else {
                    mHomeView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    Crashlytics.log("userBookmark response return null");
                    Crashlytics.logException(new Throwable("userBookmark response return null"));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("userBookmark volleyerror = " + volleyError);
                Crashlytics.log("userBookmark network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("userBookmark volleyerror = " + volleyError));
            }
        });
    }

    /**
     * Requests one recent video and, if the feed list holds at least 10 items, inserts it as a
     * card. Every outcome ends with showFeeds, so the view refreshes even when no card is added.
     */
    private void loadExtraCards() {
        Log.d("HomePresenter", "loadExtraCards");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loadMore", false);
            jsonObject.put("pageToken", "");
            jsonObject.put("maxResults", 1);
            jsonObject.put("videoType", "RECENT");

            mRemoteDataSource.videoFeeds(jsonObject, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {

                        if (response.getInt("success") == 1) {

                            JSONArray jsonArray = response.getJSONArray("datasets");
                            ArrayList<VideoItems> videoItemses = new ArrayList<>();
                            Log.d("homepresent", String.valueOf(jsonArray));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                videoItemses.add(new VideoItems(
                                        jsonArray.getJSONObject(i).getString("videoThumbnailUrl"),
                                        jsonArray.getJSONObject(i).getString("videoTitle"),
                                        jsonArray.getJSONObject(i).getString("videoId"),
                                        jsonArray.getJSONObject(i).getString("videoDuration"),
                                        BigInteger.valueOf(jsonArray.getJSONObject(i).getLong("videoViewCount")),
                                        jsonArray.getJSONObject(i).getLong("videoPublishedDate"),
                                        jsonArray.getJSONObject(i).getString("videoDescription")
                                ));
                            }

                            // Inserting the video first shifts later items, so the share card at
                            // index 8 sits after the video with one feed between them. For
                            // example, 10 feeds plus the video at index 6 make 11 items, and the
                            // share card at index 8 makes 12.
                            if (mFeedsItems.size() >= 10 && videoItemses.size() > 0) {
                                mFeedsItems.add(6, videoItemses.get(0));

                                // The share card appears once more than 604800 s (7 days) have
                                // passed since shareddismisstime; with no stored time, the default
                                // of 0 makes it appear.
                                if (((System.currentTimeMillis() / 1000) -
                                        mSharedPreferences.getLong("com.fenvidex.app.fenvidex.shareddismisstime", 0)) > 7 * 24 * 60 * 60)
                                    mFeedsItems.add(8, new ShareItem("https://play.google.com/store/apps/details?id=com.fenvidex.app.fenvidex&referrer=utm_source%3Dbeebomapp%26utm_medium%3Dhomefeeds%26utm_term%3Dfeedscard"));

                                SharedPreferences.Editor editor = mSharedPreferences.edit();

                                // lastvideoat moves to now only when a new-video flag was pending,
                                // which restarts the 24-hour window the callers check. The flag is
                                // then cleared, but only on this path, where the card was
                                // inserted.
                                if (mSharedPreferences.getBoolean("newvideoavailable", false))
                                    editor.putLong("com.fenvidex.app.fenvidex.lastvideoat", (System.currentTimeMillis() / 1000));

                                editor.putBoolean("newvideoavailable", false);
                                editor.apply();
                            }
                        }
                        // Reached even when the size check fails, so a list of fewer than 10 items
                        // is shown again unchanged.
                        mHomeView.isLoading(false);
                        mHomeView.showFeeds(mFeedsItems);
                    } catch (JSONException e) {
                        mHomeView.isLoading(false);
                        mHomeView.showFeeds(mFeedsItems);
                        Crashlytics.log("videolists json parsing error = " + e);
                        Crashlytics.logException(new Throwable("videolists json parsing error = " + e));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    mHomeView.isLoading(false);
                    mHomeView.showFeeds(mFeedsItems);
                }
            });
        } catch (JSONException e) {
            mHomeView.isLoading(false);
            mHomeView.showFeeds(mFeedsItems);
        }
    }

    @Override
    public void cancelRequests() {
        // Undoes the listener registration made in the constructor and cancels outstanding remote
        // calls.
        FenvidexApplication.getInstance().removeConnectionClassListener();
        mRemoteDataSource.cancelApiRequests();
    }

    @Override
    public void resetSession() {
        mLocalDataSource.clearLocalData();
    }

    @Override
    public void invalidateCache() {
        mRemoteDataSource.invalidateCache();
    }

}
