/*
 * Loads a post's details for the details screen and keeps the user's bookmark for that post in
 * step with the server. Lookups by post id first read the Realm cache in a background transaction.
 * On a miss they fall back to the remote API and write the result back to the cache. Lookups by
 * URL only call the API and pass the raw dataset to the view. Every remote call starts the shared
 * bandwidth sampler and stops it in both callbacks, and each failure branch logs to Crashlytics.
 * The constructor registers the app's connection-class listener and cancelRequests removes it, so
 * the two calls belong together over the presenter's life.
 */
package com.fenvidex.app.fenvidex.postdetails;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.FeedDetailsModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsPresenter implements PostViewContract.Presenter {

    /**
     * Makes the post-details and bookmark API calls; cancelRequests cancels any requests still
     * pending on it.
     */
    private RemoteDataSource mRemoteDataSource;
    /**
     * The screen this presenter drives, and every callback below reports to it; setupListeners
     * attaches this presenter to it.
     */
    private PostViewContract.View mFeedPostView;
    /**
     * Realm-backed store that gets post details and bookmark changes only after a response with
     * success equal to 1.
     */
    private LocalDataSource mLocalDataSource;

    /**
     * Constructor used by the Dagger factory to inject the member variables
     */
    PostDetailsPresenter(RemoteDataSource remoteDataSource, PostViewContract.View view, LocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mFeedPostView = view;
        mLocalDataSource = localDataSource;
        // Set the internet speed monitor object
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Set this presenter on the view before start working
     */
    void setupListeners() {
        // PostDetailsPresenter_MembersInjector calls this right after the factory constructs the
        // presenter, so a presenter built through the factory is attached to its view; calling the
        // constructor directly skips this step.
        mFeedPostView.setPresenter(this);
    }

    /**
     * It is used to get the postdetails from the post details api or realm db using postId request
     */
    @Override
    public void getPostDetailsPostId(final int postId) {
        // execute only reads the cache; all view updates happen in OnSuccess, on the caller's thread.
        final ArrayList<String> cachedDetails = new ArrayList<>();
        // execute runs off the calling thread, so the cached values are copied out as plain
        // strings rather than kept as Realm objects, which are confined to the thread that loaded
        // them.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<FeedDetailsModel> results = realm.where(FeedDetailsModel.class)
                        .equalTo("postId", postId)
                        .findAll();
                // Only the first matching row is used, and any other rows for the same postId are
                // ignored. On a hit the list holds exactly two entries, with detail at index 0 and
                // link at index 1, and onSuccess reads them by position.
                if (results.size() != 0) {
                    cachedDetails.add(results.get(0).getPostDetail());
                    cachedDetails.add(results.get(0).getPostLink());
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // An empty list means a cache miss. Example: the first call for post 42 finds no
                // row and goes to the API, which stores the result at the cache write below; a
                // second call for 42 then takes this branch and sends no request.
                if (cachedDetails.size() != 0) {
                    mFeedPostView.showPostsDetails(UtilsFunctions.formatPostContentForWebView(
                            cachedDetails.get(0)));
                    mFeedPostView.setPostLink(cachedDetails.get(1));
                } else {
                    /**
                     * Not cached yet, so get the postdetails from the api using postid
                     */
                    FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
                    // Sampling starts just before this request and is stopped in both onSuccess
                    // and onError, so every outcome ends the measurement.
                    mRemoteDataSource.postDetailsByPostId(postId, new RemoteDataSourceContract.ResultCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                            if (response != null) {
                                try {
                                    // Only success equal to 1 counts; any other value, such as 0,
                                    // shows the no-success message. A missing success, datasets,
                                    // postLink or postContent key throws JSONException and goes to
                                    // the catch. If only postContent is missing, the link has
                                    // already been set on the view before the error message
                                    // appears.
                                    if (response.getInt("success") == 1) {
                                        mFeedPostView.setPostLink(response.getJSONObject("datasets").getString("postLink"));
                                        mFeedPostView.showPostsDetails(UtilsFunctions
                                                .formatPostContentForWebView(response.getJSONObject("datasets").getString("postContent")));
                                        // The cache is written only after both fields have parsed
                                        // and been shown, so a failed parse never stores a partial
                                        // entry.
                                        mLocalDataSource.addFeedDetailsToCache(postId, response.getJSONObject("datasets")
                                                .getString("postLink"), response.getJSONObject("datasets").getString("postContent"));
                                    } else {
                                        mFeedPostView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                                        // Failure branches hide the loading indicator here; on
                                        // success this presenter leaves the indicator alone.
                                        mFeedPostView.setLoadingIndicator(false);
                                        Crashlytics.log("getPostDetailsById success return zero");
                                        Crashlytics.logException(new Throwable("getPostDetailsById success return zero"));
                                    }
                                } catch (JSONException e) {
                                    mFeedPostView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                                    mFeedPostView.setLoadingIndicator(false);
                                    Crashlytics.log("getPostDetailsById json parsing errro = " + e);
                                    Crashlytics.logException(new Throwable("getPostDetailsById json parsing errro = " + e));
                                }
                            } else {
                                mFeedPostView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                                mFeedPostView.setLoadingIndicator(false);
                                Crashlytics.log("getPostDetailsById response return null");
                                Crashlytics.logException(new Throwable("getPostDetailsById response return null"));
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // A network error hides the indicator but shows the user no message;
                            // the logged quality is read from the app-wide ConnectionClassManager.
                            FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                            Crashlytics.log("getPostDetailsById volleyerror = " + error);
                            Crashlytics.log("getPostDetailsById network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                            Crashlytics.logException(new Throwable("getPostDetailsById volleyerror = " + error));
                            mFeedPostView.setLoadingIndicator(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * It is used to get the postdetails from the post details api using posturl request
     */
    @Override
    public void getPostDetailsPostUrl(String postUrl) {
        /**
         * Get the postdetails using the post url without its host prefix
         */
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        // Only the part after a fixed host prefix is sent; a URL without that exact prefix is sent
        // unchanged.
        mRemoteDataSource.postDetailsByPostUrl(postUrl.replace("https://app.newsportal.example/", ""), new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {
                            // Unlike the id lookup, the whole datasets object goes to the view
                            // unformatted and nothing is cached, so every call for the same URL
                            // reaches the API.
                            mFeedPostView.setPostDetails(response.getJSONObject("datasets"));
                        } else {
                            // Failures on this path hide the indicator and are logged; the view
                            // gets no message.
                            mFeedPostView.setLoadingIndicator(false);
                            Crashlytics.log("getPostDetailsUrl success return zero");
                            Crashlytics.logException(new Throwable("getPostDetailsUrl success return zero"));
                        }
                    } catch (JSONException e) {
                        mFeedPostView.setLoadingIndicator(false);
                        Crashlytics.log("getPostDetailsUrl json parsing error = " + e);
                        Crashlytics.logException(new Throwable("getPostDetailsUrl json parsing error = " + e));
                    }
                } else {
                    mFeedPostView.setLoadingIndicator(false);
                    Crashlytics.log("getPostDetailsUrl response return null");
                    Crashlytics.logException(new Throwable("getPostDetailsUrl response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                mFeedPostView.setLoadingIndicator(false);
                Crashlytics.log("getPostDetailsUrl volleyerror = " + error);
                Crashlytics.log("getPostDetailsUrl network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("getPostDetailsUrl volleyerror = " + error));
            }
        });
    }

    /**
     * User added or removed the post bookmark using this api
     * params:- userId, postId & isBookMarked
     */
    @Override
    public void userBookmark(final int userId, final int postId, final boolean isBookmarked) {
        // The flag goes out under the key isBookMarked, with a capital M.
        JSONObject data = new JSONObject();
        try {
            data.put("userId", userId);
            data.put("postId", postId);
            data.put("isBookMarked", isBookmarked);
        } catch (JSONException e) {
            // A failed put is only printed, and the request below is still sent with whatever
            // fields were added.
            e.printStackTrace();
        }
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.addUserBookmark(data, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (response != null) {
                    try {
                        // The local bookmark table changes only after the server confirms.
                        // checkPostBookmark therefore reflects only changes the server accepted
                        // through this method.
                        if (response.getInt("success") == 1) {
                            if (isBookmarked) {
                                mLocalDataSource.addUserBookmark(postId, userId);
                            } else {
                                mLocalDataSource.removeUserBookmark(postId, userId);
                            }
                        } else {
                            mFeedPostView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            Crashlytics.log("userBookmark success return null");
                            Crashlytics.logException(new Throwable("userBookmark success return null"));
                        }
                    } catch (JSONException e) {
                        mFeedPostView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        Crashlytics.log("userBookmark json parsing error = " + e);
                        Crashlytics.logException(new Throwable("userBookmark json parsing error = " + e));
                    }
                } else {
                    mFeedPostView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    Crashlytics.log("userBookmark response return null");
                    Crashlytics.logException(new Throwable("userBookmark response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network error leaves the local bookmark table unchanged and shows no message.
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("userBookmark volleyerror = " + error);
                Crashlytics.log("userBookmark network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("userBookmark volleyerror = " + error));
            }
        });
    }

    /**
     * Check whether the user has bookmarked the post
     */
    @Override
    public void checkPostBookmark(final int userId, final int postId) {
        // The one-element array gives the anonymous transaction a final reference it can write to,
        // so execute on the background thread can pass its result to onSuccess.
        final boolean[] bookmarked = new boolean[1];
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<BookmarkPostModel> results = realm.where(BookmarkPostModel.class)
                        .equalTo("userId", userId).equalTo("postId", postId)
                        .findAll();
                // True when any row matches both userId and postId, so duplicate rows still count
                // as bookmarked.
                bookmarked[0] = results.size() != 0;
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Runs back on the calling thread after execute finishes; if the transaction
                // fails, OnSuccess never runs and the view is not updated.
                if (bookmarked[0]) {
                    mFeedPostView.showUserBookmark(true);
                } else {
                    mFeedPostView.showUserBookmark(false);
                }
            }
        });
    }

    /**
     * Cancel the pending api requests and stop the internet speed monitor
     */
    @Override
    public void cancelRequests() {
        // Cancels pending API calls through the remote source, then removes the listener that the
        // constructor registered.
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }
}
