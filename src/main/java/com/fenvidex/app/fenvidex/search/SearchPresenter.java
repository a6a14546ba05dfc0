/*
 * Drives the search screen by turning paged search requests and bookmark toggles into JSON
 * requests for the remote data source, then turning the answers into view calls. Search results
 * build up in mFeedsItems across loadMore calls and are cleared on a fresh successful search or by
 * clearFeeds. Each request starts the application's bandwidth sampler and both of its callbacks
 * stop it. Failures go to Crashlytics, and all but network errors also show a short message. The
 * constructor registers a connection-class listener that cancelRequests removes, and
 * setupListeners hands the presenter to the view.
 */
package com.fenvidex.app.fenvidex.search;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchPresenter implements SearchContract.Presenter {

    private RemoteDataSource mRemoteDataSource;

    private LocalDataSource mLocalDataSource;

    private SearchContract.View mSearchView;
    /**
     * The same list object is passed to showFeeds on every page, so the view always receives the
     * whole accumulated result set rather than only the newest page.
     */
    private ArrayList<Feed> mFeedsItems = new ArrayList<>();

    SearchPresenter(RemoteDataSource remoteDataSource, SearchContract.View searchView, LocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mSearchView = searchView;
        mLocalDataSource = localDataSource;

        // This registration is undone by removeConnectionClassListener in cancelRequests, so the
        // two calls must stay paired.
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    // Presenter Injection
    void setupListeners() {
        // SearchPresenter_MembersInjector calls this right after construction, so the view gets
        // its presenter before any load can run.
        mSearchView.setPresenter(this);
    }

    /**
     * A fresh search (loadMore false) also shows the full loading indicator and later replaces the
     * old results. A later page (loadMore true) only raises the isLoading flag and appends.
     * lastPostAt is passed to the server unchanged as the paging position.
     */
    @Override
    public void loadSearchFeeds(final Boolean loadMore, final String query, int lastPostAt) {
        if (!loadMore) {
            mSearchView.setLoadingIndicator(true);
        }
        mSearchView.isLoading(true);

        JSONObject request = new JSONObject();

        // A failed put is ignored, and the request is still sent with whatever fields were set
        // before it.
        try {
            request.put("lastPostAt", lastPostAt);
            request.put("loadMore", loadMore);
            request.put("searchQuery", query);
        } catch (JSONException ignored) {

        }

        // Every callback path stops the sampler: onSuccess does it first, before any parsing, and
        // onError does it alongside resetting the loading flags.
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        mRemoteDataSource.searchPost(request, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                if (response != null) {
                    try {
                        // A missing success field throws JSONException and lands in the json_error
                        // branch below.
                        int success = response.getInt("success");

                        if (success == 1) {
                            JSONArray dataSets = response.getJSONArray("datasets");

                            // Clearing waits for a success value of 1, so a failed fresh search
                            // leaves the previous results in the list.
                            if (!loadMore) {
                                mFeedsItems.clear();
                            }

                            int size = dataSets.length();

                            // An empty page ends paging. The no-results state shows only on a
                            // first load; an empty later page leaves the results in view.
                            if (size == 0) {
                                mSearchView.isLastPage(true);
                                mSearchView.showNoresults(!loadMore);
                            } else {
                                mSearchView.showNoresults(false);
                            }

                            // Each field read can throw mid-loop, leaving earlier items already
                            // appended. For example, with 10 items where the fifth lacks
                            // postTitle, four are added, the json_error message shows, and
                            // showFeeds is not called.
                            for (int i = 0; i < size; i++) {
                                mFeedsItems.add(new Feed(
                                        dataSets.getJSONObject(i).getInt("id"),
                                        dataSets.getJSONObject(i).getString("postFeaturedImage"),
                                        dataSets.getJSONObject(i).getInt("postId"),
                                        dataSets.getJSONObject(i).getString("postTitle"),
                                        dataSets.getJSONObject(i).getInt("postDate")));
                            }

                            // A page shorter than 10 marks the end. For example, 7 items means
                            // last page, while exactly 10 allows another request. An empty page
                            // reaches both this check and the one above, which is harmless.
                            if (size < 10) {
                                mSearchView.isLastPage(true);
                            }

                            // The loading flag is cleared before the list is shown, and the
                            // indicator is hidden last.
                            mSearchView.isLoading(false);
                            mSearchView.showFeeds(mFeedsItems);
                            mSearchView.setLoadingIndicator(false);
                        } else {
                            // Any success value other than 1 leaves mFeedsItems untouched.
                            mSearchView.isLoading(false);
                            mSearchView.showMessage(R.string.no_success,
                                    Toast.LENGTH_SHORT);
                            mSearchView.setLoadingIndicator(false);
                            Crashlytics.log("loadSearchFeeds success return zero");
                            Crashlytics.logException(new Throwable("loadSearchFeeds success return zero"));
                        }
                    } catch (JSONException e) {
                        mSearchView.isLoading(false);
                        mSearchView.showMessage(R.string.json_error,
                                Toast.LENGTH_SHORT);
                        mSearchView.setLoadingIndicator(false);
                        Crashlytics.log("loadSearchFeeds json parsing error = " + e);
                        Crashlytics.logException(new Throwable("loadSearchFeeds json parsing error = " + e));
                    }
                } else {
                    mSearchView.isLoading(false);
                    mSearchView.showMessage(R.string.null_response,
                            Toast.LENGTH_SHORT);
                    mSearchView.setLoadingIndicator(false);
                    Crashlytics.log("loadSearchFeeds response return null");
                    Crashlytics.logException(new Throwable("loadSearchFeeds response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors show no message to the user; they only reset both loading states
                // and log the error with the current bandwidth quality.
                mSearchView.isLoading(false);
                mSearchView.setLoadingIndicator(false);
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                Crashlytics.log("loadSearchFeeds volleyerror = " + error);
                Crashlytics.log("loadSearchFeeds network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("loadSearchFeeds volleyerror = " + error));
            }
        });
    }

    /**
     * The server is asked first, and the local store changes only after a success of 1, so local
     * bookmarks follow confirmed server state. isBookmarked true adds the bookmark and false
     * removes it. On any failure the local store is left as it was, and onError shows nothing.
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
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                if (response != null) {
                    try {
                        int success = response.getInt("success");

                        if (success == 1) {
                            if (isBookmarked) {
                                mLocalDataSource.addUserBookmark(postId, userId);
                            } else {
                                mLocalDataSource.removeUserBookmark(postId, userId);
                            }
                        } else {
                            mSearchView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            Crashlytics.log("userBookmark success return zero");
                            Crashlytics.logException(new Throwable("userBookmark success return zero"));
                        }
                    } catch (JSONException e) {
                        mSearchView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        Crashlytics.log("userBookmark json parsing error = " + e);
                        Crashlytics.logException(new Throwable("userBookmark json parsing error = " + e));
                    }
                } else {
                    mSearchView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    Crashlytics.log("userBookmark response null");
                    Crashlytics.logException(new Throwable("userBookmark response null"));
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
     * Empties the accumulated results without telling the view, so the next page starts from an
     * empty list.
     */
    @Override
    public void clearFeeds() {
        mFeedsItems.clear();
    }

    /**
     * Stops pending remote calls and drops the listener registered in the constructor.
     */
    @Override
    public void cancelRequests() {
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }
}
