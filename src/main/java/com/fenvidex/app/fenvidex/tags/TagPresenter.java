/*
 * Drives the tag screen's network work: fetching pages of feeds for a tag, sending bookmark
 * changes and tag hit counts, and reporting outcomes to the view. Each request builds a JSON body
 * and goes through RemoteDataSource with a callback. The callback acts only when the response is
 * non-null and its "success" field equals 1; other outcomes show a message and are logged to
 * Crashlytics. Feed pages accumulate in mFeedsItems across calls. Construction registers a
 * connection-class listener that cancelRequests removes.
 */
package com.fenvidex.app.fenvidex.tags;

import android.util.Log;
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

class TagPresenter implements TagContract.Presenter {

    private TagContract.View mTagView;
    /**
     * Holds every feed loaded since the last refresh. Each successful page is appended, and the
     * view receives this same list object every time.
     */
    private ArrayList<Feed> mFeedsItems = new ArrayList<Feed>();
    private RemoteDataSource mRemoteDataSource;
    private LocalDataSource mLocalDataSource;


    /**
     * Registers the application's connection-class listener as a side effect; cancelRequests is
     * the matching call that removes it.
     */
    TagPresenter(RemoteDataSource remoteDataSource, TagContract.View tagView, LocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mTagView = tagView;
        mLocalDataSource = localDataSource;
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Hands this presenter to the view. TagPresenter_MembersInjector calls it right after
     * construction, so a presenter created directly with new must call it itself.
     */
    void setupListeners() {
        mTagView.setPresenter(this);
    }

    /**
     * loadMore and refresh are unboxed (refresh only inside onSuccess), so passing null for either
     * throws NullPointerException. Bandwidth sampling starts here and is stopped by whichever
     * callback runs.
     */
    @Override
    public void loadFeedsByTag(Boolean loadMore, final int tagId, final Boolean refresh, final int lastPostAt) {
        // Only the loading indicator depends on loadMore. isLoading(true) and everything after it
        // runs on every call.
        if (!loadMore)
            mTagView.setLoadingIndicator(true);
            mTagView.isLoading(true);
            JSONObject request = new JSONObject();
            try {
                request.put("lastPostAt",lastPostAt);
                request.put("loadMore",loadMore);
                request.put("tagId",tagId);
            } catch (JSONException e) { }
            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
            mRemoteDataSource.postFeedsByTag(request, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    int success;
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    Log.d("loadFeedsBytags net", String.valueOf(ConnectionClassManager.getInstance().getCurrentBandwidthQuality()));
                    if (response != null) {
                        try {
                            success = response.getInt("success");
                            if (success == 1) {
                                JSONArray datasets = response.getJSONArray("datasets");

                                // refresh is applied only after a success response, so a failed
                                // refresh leaves the earlier feeds in place.
                                if(refresh)
                                    mFeedsItems.clear();

                                int length= datasets.length();
                                if(length == 0)
                                    mTagView.isLastPage(true);
                                for (int i=0; i< length; i++){
                                    // Each item needs id, postFeaturedImage, postId, postTitle and
                                    // postDate. A missing or mistyped field throws JSONException
                                    // into the catch below; items already added stay in
                                    // mFeedsItems, and showFeeds is not called.
                                    mFeedsItems.add(new Feed(datasets.getJSONObject(i).getInt("id"),
                                            datasets.getJSONObject(i).getString("postFeaturedImage"),
                                            datasets.getJSONObject(i).getInt("postId"),
                                            datasets.getJSONObject(i).getString("postTitle"),
                                            datasets.getJSONObject(i).getInt("postDate")));

                                }
                                // A page shorter than ten items is taken as the final one. For
                                // example, 7 items marks the last page, while exactly 10 leaves
                                // isLastPage untouched so more can be requested.
                                if(length < 10)
                                    mTagView.isLastPage(true);

                                // Loading state is cleared on every exit path of onSuccess and in
                                // onError, so no response leaves the view marked as loading.
                                mTagView.isLoading(false);
                                mTagView.showFeeds(mFeedsItems);
                                mTagView.setLoadingIndicator(false);
                            } else
                            {
                                mTagView.isLoading(false);
                                mTagView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                                mTagView.setLoadingIndicator(false);
                                Crashlytics.log("loadFeedsByTag success return zero");
                                Crashlytics.logException(new Throwable("loadFeedsByTag success return zero"));
                            }
                        } catch (JSONException e) {
                            mTagView.isLoading(false);
                            mTagView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                            mTagView.setLoadingIndicator(false);
                            Crashlytics.log("loadFeedsByTag json parsing error = " + e);
                            Crashlytics.logException(new Throwable("loadFeedsByTag json parsing error = " + e));
                        }
                    } else
                    {
                        mTagView.isLoading(false);
                        mTagView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                        mTagView.setLoadingIndicator(false);
                        Crashlytics.log("loadFeedsByTag response return null");
                        Crashlytics.logException(new Throwable("loadFeedsByTag response return null"));
                    }
                }

                // Network failures clear the loading state but show no message; they are only
                // logged together with the current bandwidth quality.
                @Override
                public void onError(VolleyError error) {
                    mTagView.isLoading(false);
                    mTagView.setLoadingIndicator(false);
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    Crashlytics.log("loadFeedsByTag volleyerror = " + error);
                    Crashlytics.log("loadFeedsByTag network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                    Crashlytics.logException(new Throwable("loadFeedsByTag volleyerror = " + error));
                }
            });

    }

    /**
     * The local bookmark store changes only after the server reports success 1, so local state
     * follows the server's answer. The flag is sent under the key isBookMarked.
     */
    @Override
    public void userBookmark(final int userId, final int postId, final boolean isBookmarked) {
        JSONObject request = new JSONObject();
        try {
            request.put("userId",userId);
            request.put("postId",postId);
            request.put("isBookMarked",isBookmarked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.addUserBookmark(request, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                int success;
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (response != null) {
                    try {
                        success = response.getInt("success");
                        if (success == 1) {
                            // isBookmarked picks the local operation: true adds the (postId,
                            // userId) pair, false removes it.
                            if (isBookmarked)
                                mLocalDataSource.addUserBookmark(postId, userId);
                            else
                                mLocalDataSource.removeUserBookmark(postId, userId);
                        } else
                        {
                            mTagView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            Crashlytics.log("userBookmark success return zero");
                            Crashlytics.logException(new Throwable("userBookmark success return zero"));
                        }
                    } catch (JSONException e) {
                        mTagView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        Crashlytics.log("userBookmark json parsing error = " + e);
                        Crashlytics.logException(new Throwable("userBookmark json parsing error = " + e));
                    }
                } else
                {
                    mTagView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    Crashlytics.log("userBookmark response return null");
                    Crashlytics.logException(new Throwable("userBookmark response return null"));
                }
            }

            // A network failure leaves the local store unchanged and shows nothing to the user.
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
     * Needs no result: a success of 1 does nothing, and any other value, a parse error or a null
     * response shows a message.
     */
    @Override
    public void updateTagHits(int tagId) {
        JSONObject request = new JSONObject();
        try {
            request.put("tagId",tagId);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
        mRemoteDataSource.updateTagHits(request, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                int success;
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (response != null) {
                    try {
                        success = response.getInt("success");
                        if (success != 1) {

                            mTagView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            Crashlytics.log("updateTagHits success return zero");
                            Crashlytics.logException(new Throwable("updateTagHits success return zero"));
                        }
                    } catch (JSONException e) {
                        mTagView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        Crashlytics.log("updateTagHits json parsing error = " + e);
                        Crashlytics.logException(new Throwable("updateTagHits json parsing error = " + e));
                    }
                } else
                {
                    mTagView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    Crashlytics.log("updateTagHits response return null");
                    Crashlytics.logException(new Throwable("updateTagHits response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.log("updateTagHits volleyerror = " + error);
                Crashlytics.log("updateTagHits network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("updateTagHits volleyerror = " + error));
            }
        });
    }
    /**
     * Cancels pending remote calls and removes the connection-class listener that the constructor
     * registered.
     */
    @Override
    public void cancelRequests() {
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }
}
