/*
 * Loads a user's bookmarked posts page by page from the remote source, writes the list into the
 * Realm cache on a non-load-more call, and falls back to that cache when the request errors,
 * parses badly, returns null or reports no success. Results reach the screen only through
 * BookmarkContract.View calls, and mFeedsItems is the list the pages accumulate in. userBookmark
 * sends a bookmark toggle and changes the local store only after the server confirms it, while
 * loadCategories reads cached categories for the view's menu. The constructor registers a
 * connection-class listener that cancelRequests removes, and setupListeners must run after
 * construction so the view holds this presenter.
 */
package com.fenvidex.app.fenvidex.bookmark;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkFeedModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkPresenter implements BookmarkContract.Presenter {

    private RemoteDataSource mRemoteDataSource;

    private BookmarkContract.View mBookmarkView;

    private LocalDataSource mLocalDataSource;

    /**
     * Grows across load-more calls and is cleared only when isResume is true, so it is the running
     * list of every page fetched so far.
     */
    private ArrayList<Feed> mFeedsItems = new ArrayList<Feed>();

    public BookmarkPresenter(RemoteDataSource remoteDataSource, BookmarkContract.View bookmarkView, LocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mBookmarkView = bookmarkView;
        mLocalDataSource = localDataSource;

        // This registration is undone only in cancelRequests, so each presenter should be paired
        // with one cancelRequests call.
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Called by the members injector right after construction, so the view has this presenter
     * before it can request any load.
     */
    void setupListeners() {
        mBookmarkView.setPresenter(this);
    }

    @Override
    public void loadFeedsByBookmarks(Boolean isLoadmore, final int userId, final Boolean isResume, int lastPostAt) {
        // The full-screen indicator appears only on a first load or refresh; a load-more keeps the
        // current list visible and signals progress through isLoading alone.
        if (!isLoadmore) {
            mBookmarkView.setLoadingIndicator(true);
        }
        mBookmarkView.isLoading(true);

        JSONObject request = new JSONObject();

        try {
            request.put("lastPostAt", lastPostAt);
            request.put("loadMore", isLoadmore);
            request.put("userId", userId);
        } catch (JSONException jsonException) {
            mBookmarkView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
        }

        // Both callbacks stop sampling, so the bandwidth reading covers just this request.
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        mRemoteDataSource.postFeedsByBookmarks(request, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (object != null) {
                    try {
                        int success = object.getInt("success");
                        if (success == 1) {
                            JSONArray jsonArray = object.getJSONArray("datasets");

                            // A refresh replaces the list: with 25 items held and a 10-entry
                            // response, isResume true leaves 10, while false leaves 35.
                            if (isResume) {
                                mFeedsItems.clear();
                            }

                            int size = jsonArray.length();
                            for (int i = 0; i < size; i++) {
                                // Each entry needs id, postFeaturedImage, postId, postTitle and
                                // postDate; a missing key throws JSONException and sends the whole
                                // response to the cache path below, though entries already added
                                // stay in mFeedsItems.
                                mFeedsItems.add(new Feed(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("postFeaturedImage"), jsonArray.getJSONObject(i).getInt("postId"), jsonArray.getJSONObject(i).getString("postTitle"), jsonArray.getJSONObject(i).getInt("postDate")));
                            }

                            // Passes true when the accumulated list is non-empty; the cache path
                            // passes false when it finds no rows.
                            mBookmarkView.setNoBookmarks(mFeedsItems.size() != 0);

                            // A page with fewer than 10 entries is the last one
                            if (size < 10) {
                                mBookmarkView.isLastPage(true);

                                // Clearing the newbookmark preference goes with reaching the end:
                                // a 7-entry page marks the last page and clears it, but exactly 10
                                // entries leaves both alone, so one more load-more runs and may
                                // return 0 entries before paging stops.
                                SharedPreferences.Editor editor = FenvidexApplication.getInstance().provideSharedPreferences().edit();
                                editor.putBoolean("com.fenvidex.app.fenvidex.newbookmark", false);
                                editor.apply();
                            }

                            // The cache is rewritten from mFeedsItems only on a non-load-more
                            // call; pages appended later by load-more are not persisted until the
                            // next such call.
                            if (!isLoadmore) {
                                clearFeedCache(mFeedsItems, userId);
                            }

                            // The list is handed to the view before the indicator is hidden, so
                            // the screen never shows an empty state between the two.
                            mBookmarkView.isLoading(false);
                            mBookmarkView.showFeeds(mFeedsItems);
                            mBookmarkView.setLoadingIndicator(false);
                        } else {
                            // Any success value other than 1 counts as failure: the view is told,
                            // the event is logged and the cached bookmarks are shown instead.
                            mBookmarkView.isLoading(false);
                            mBookmarkView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            mBookmarkView.setLoadingIndicator(false);
                            Crashlytics.log("loadFeedsByBookmarks success retun null");
                            Crashlytics.logException(new Throwable("loadFeedsByBookmarks success retun null"));
                            loadBookmarksFromCache(userId);
                        }
                    } catch (JSONException jsonException) {
                        mBookmarkView.isLoading(false);
                        mBookmarkView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        mBookmarkView.setLoadingIndicator(false);
                        loadBookmarksFromCache(userId);
                        Crashlytics.log("loadFeedsByBookmarks json parsing error = " + jsonException);
                        Crashlytics.logException(new Throwable("loadFeedsByBookmarks json parsing error = " + jsonException));
                    }
                } else {
                    mBookmarkView.isLoading(false);
                    mBookmarkView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    mBookmarkView.setLoadingIndicator(false);
                    loadBookmarksFromCache(userId);
                    Crashlytics.log("loadFeedsByBookmarks response return null");
                    Crashlytics.logException(new Throwable("loadFeedsByBookmarks response return null"));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                mBookmarkView.isLoading(false);
                mBookmarkView.setLoadingIndicator(false);
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                // An error while the device is offline is shown as no network; any other
                // VolleyError is shown as a request timeout.
                if (!UtilsFunctions.isNetworkAvailable()) {
                    mBookmarkView.showMessage(R.string.no_network, Toast.LENGTH_SHORT);
                } else {
                    mBookmarkView.showMessage(R.string.request_timeout, Toast.LENGTH_SHORT);
                }
                loadBookmarksFromCache(userId);
                Crashlytics.log("loadFeedsByBookmarks volleyError = " + volleyError);
                Crashlytics.log("loadFeedsByBookmarks network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("loadFeedsByBookmarks volleyError = " + volleyError));
            }
        });
    }

    /**
     * Reads the user's cached bookmarks newest first by postDate in an async Realm transaction,
     * filling a local list that onSuccess passes to the view; that list is separate from
     * mFeedsItems, so showing the cache leaves the paging list as it was.
     */
    @Override
    public void loadBookmarksFromCache(final int userId) {
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();

        final ArrayList<Feed> feedItems = new ArrayList<Feed>();

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<BookmarkFeedModel> result = realm.where(BookmarkFeedModel.class).equalTo("userId", userId).findAll().sort("postDate", Sort.DESCENDING);
                if (result.size() != 0) {
                    for (BookmarkFeedModel item : result) {
                        feedItems.add(new Feed(item.getId(), item.getPostFeaturedImage(), item.getPostId(), item.getPostTitle(), item.getPostDate()));
                    }

                    // Same last-page rule as the network path: fewer than 10 cached rows means
                    // nothing more to load, and the newbookmark preference is cleared.
                    if (result.size() < 10) {
                        mBookmarkView.isLastPage(true);

                        SharedPreferences.Editor editor = FenvidexApplication.getInstance().provideSharedPreferences().edit();
                        editor.putBoolean("com.fenvidex.app.fenvidex.newbookmark", false);
                        editor.apply();
                    }
                } else {
                    // An empty cache tells the view there are no bookmarks, and onSuccess still
                    // calls showFeeds with the empty list.
                    mBookmarkView.setNoBookmarks(false);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Runs only after the transaction has finished, so feedItems holds every cached
                // row by then.
                mBookmarkView.showFeeds(feedItems);
            }
        });
    }

    /**
     * isBookmarked selects add or remove, and the local store changes only when the server answers
     * success 1; on a network error the local store stays as it was and the failure is only
     * logged, with no message shown.
     */
    @Override
    public void userBookmark(final int userId, final int postId, final boolean isBookmarked) {
        JSONObject request = new JSONObject();

        try {
            request.put("userId", userId);
            request.put("postId", postId);
            request.put("isBookMarked", isBookmarked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.addUserBookmark(request, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (object != null) {
                    try {
                        int success = object.getInt("success");
                        if (success == 1) {
                            if (isBookmarked) {
                                mLocalDataSource.addUserBookmark(postId, userId);
                            } else {
                                mLocalDataSource.removeUserBookmark(postId, userId);
                            }
                        } else {
                            mBookmarkView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            Crashlytics.log("userBookmark success retun zero");
                            Crashlytics.logException(new Throwable("userBookmark success retun zero"));
                        }
                    } catch (JSONException jsonException) {
                        mBookmarkView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        Crashlytics.log("userBookmark json parsing error = " + jsonException);
                        Crashlytics.logException(new Throwable("userBookmark json parsing error = " + jsonException));
                    }
                } else {
                    mBookmarkView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    Crashlytics.log("userBookmar response return null");
                    Crashlytics.logException(new Throwable("userBookmar response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("userBookmark volleyerror = " + error);
                Crashlytics.log("userBookmark network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("userBookmark volleyerror = " + error));
            }
        });

    }

    /**
     * Builds the category menu from every cached CategoryModel in ascending categoryId order; an
     * empty table yields an empty list for addCategoryMenu.
     */
    @Override
    public void loadCategories() {
        final ArrayList<SubMenuItem> subMenuItems = new ArrayList<SubMenuItem>();
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<CategoryModel> results = realm.where(CategoryModel.class).findAll().sort("categoryId");
                if (results.size() != 0) {
                    for (CategoryModel result : results) {
                        subMenuItems.add(new SubMenuItem(result.getCategoryName(), result.getCategoryId()));
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mBookmarkView.addCategoryMenu(subMenuItems);
            }
        });
    }

    @Override
    public void resetSession() {
        mLocalDataSource.clearLocalData();
    }

    /**
     * Counterpart of the listener registration in the constructor, besides cancelling the remote
     * source's pending requests.
     */
    @Override
    public void cancelRequests() {
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

    @Override
    public void invalidateCache() {
        mRemoteDataSource.invalidateCache();
    }

    /**
     * Deletes all cached bookmark rows for userId, then adds each feed back in onSuccess; adding
     * only after the delete has committed keeps the new rows from being removed by it.
     */
    private void clearFeedCache(final ArrayList<Feed> feeds, final int userId) {
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(BookmarkFeedModel.class).equalTo("userId", userId).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                for (Feed feed : feeds) {
                    mLocalDataSource.addBookmarkFeedsCache(feed, userId);
                }
            }
        });
    }
}
