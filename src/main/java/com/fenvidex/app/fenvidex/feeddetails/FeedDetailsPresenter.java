/*
 * Loads a post's details and bookmark state for a details view, first from a local Realm cache and
 * otherwise from a remote source, and sends bookmark changes to the server. getPostDetailsPostId
 * reads the cache in a background Realm transaction. Its success callback then either shows the
 * cached content and link, or requests them remotely and writes the reply back into the cache.
 * userBookmark posts a change and mirrors it into local storage only after the server reports
 * success. Each remote call starts bandwidth sampling and both of its callbacks stop it, while the
 * connection-class listener registered in the constructor stays until cancelRequests removes it.
 */
package com.fenvidex.app.fenvidex.feeddetails;

import android.support.annotation.NonNull;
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

class FeedDetailsPresenter implements FeedDetailsContract.Presenter {

    private RemoteDataSource mRemoteDataSource;

    private FeedDetailsContract.View mFeedDetailsView;

    /**
     * Written only from server success paths: the details cache and the user's bookmark rows.
     */
    private LocalDataSource mLocalDataSource;

    FeedDetailsPresenter(@NonNull RemoteDataSource mRemoteDataSource,
                         @NonNull FeedDetailsContract.View mFeedDetailsView,
                         @NonNull LocalDataSource mLocalDataSource) {
        this.mRemoteDataSource = mRemoteDataSource;
        this.mFeedDetailsView = mFeedDetailsView;
        this.mLocalDataSource = mLocalDataSource;
        // Paired with removeConnectionClassListener in cancelRequests, so each presenter adds one
        // registration that lasts until cancelRequests runs.
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Hands this presenter to the view; FeedDetailsPresenter_MembersInjector calls this right
     * after construction, so the view holds the presenter before any request is made.
     */
    void setupListeners(){
        mFeedDetailsView.setPresenter(this);
    }

    /**
     * Returns nothing directly; the view receives cached content, fetched content or a message
     * from callbacks that run after this method has returned.
     */
    @Override
    public void getPostDetailsPostId(final int mPostId) {

        // Final so the anonymous classes can capture it; after execute it is either empty or holds
        // exactly the detail at index 0 and the link at index 1, since both are added together.
        final ArrayList<String> mCachedDetails = new ArrayList<>();
        FenvidexApplication
                .getInstance()
                .providesRealmInstance()
                .executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        // If several rows share the postId, only the first one is used.
                        RealmResults<FeedDetailsModel> mDetailsRealmResults = realm
                                .where(FeedDetailsModel.class)
                                .equalTo("postId", mPostId)
                                .findAll();

                        // An empty result leaves mCachedDetails empty, which onSuccess treats as a
                        // cache miss.
                        if(mDetailsRealmResults.size() != 0) {
                            mCachedDetails.add((mDetailsRealmResults.get(0)).getPostDetail());
                            mCachedDetails.add((mDetailsRealmResults.get(0)).getPostLink());
                        }
                    }
                },
                        //onSuccess called after execute is over
                new Realm.Transaction.OnSuccess() {
                    // The view is updated and the request sent here, on the caller's thread, with
                    // what execute read.
                    @Override
                    public void onSuccess() {
                        // A cache hit makes no network request: showPostsDetails gets the
                        // formatted detail from index 0 and setPostLink gets the link from index
                        // 1.
                        if(mCachedDetails.size() != 0) {
                            mFeedDetailsView.showPostsDetails(UtilsFunctions
                                    .formatPostContentForWebView(mCachedDetails.get(0)));
                            mFeedDetailsView.setPostLink(mCachedDetails.get(1));
                        } else {
                            // Sampling covers the time the request is in flight; both onSuccess
                            // and onError stop it.
                            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
                            mRemoteDataSource.postDetailsByPostId(mPostId, new RemoteDataSourceContract.ResultCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {

                                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                                    if (response != null) {
                                        try {
                                            // getInt throws JSONException when "success" is
                                            // missing or not numeric, which lands in the catch
                                            // below; only the value 1 counts as success.
                                            int mResponse = response.getInt("success");
                                            if (mResponse == 1) {

                                                mFeedDetailsView.setPostLink(response.getJSONObject("datasets")
                                                        .getString("postLink"));

                                                mFeedDetailsView.showPostsDetails(UtilsFunctions
                                                        .formatPostContentForWebView(response.getJSONObject("datasets")
                                                        .getString("postContent")));

                                                // Stores the link and content under mPostId, so the
                                                // next call for this id takes the cache branch
                                                // instead of the network.
                                                mLocalDataSource.addFeedDetailsToCache(mPostId,
                                                        response.getJSONObject("datasets")
                                                        .getString("postLink"),
                                                        response.getJSONObject("datasets")
                                                        .getString("postContent"));
                                            } else {
                                                // Any other success value, for example 0, ends the
                                                // request with a message and hides the loading
                                                // indicator.
                                                mFeedDetailsView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                                                mFeedDetailsView.setLoadingIndicator(false);
                                                //ERROR LOG
                                                Crashlytics.log("getPostDetailsById success return null");
                                                Crashlytics.logException(new Throwable("getPostDetailsById success return null"));
                                            }
                                        } catch (JSONException e) {
                                            mFeedDetailsView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                                            mFeedDetailsView.setLoadingIndicator(false);
                                            //PARSING ERROR LOG
                                            Crashlytics.log("getPostDetailsById json parsing error = " + e);
                                            Crashlytics.logException(new Throwable("getPostDetailsById json parsing error = " + e));
                                        }
                                    } else {
                                        mFeedDetailsView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                                        mFeedDetailsView.setLoadingIndicator(false);
                                        //ERROR LOG
                                        Crashlytics.log("getPostDetailsById response return null");
                                        Crashlytics.logException(new Throwable("getPostDetailsById response return null"));
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {

                                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                                    // Picks the message by current connectivity: no network at all
                                    // gives no_network, otherwise the failure is reported as a
                                    // timeout.
                                    if(!UtilsFunctions.isNetworkAvailable()){
                                        mFeedDetailsView.showMessage(R.string.no_network,Toast.LENGTH_SHORT);
                                    } else {
                                        mFeedDetailsView.showMessage(R.string.request_timeout, Toast.LENGTH_SHORT);
                                    }
                                    mFeedDetailsView.setLoadingIndicator(false);

                                    //VOLLEY ERROR LOG
                                    Crashlytics.log("getPostsDetailsById volley error = "+error);
                                    // Logs the bandwidth quality that was measured while sampling
                                    // ran for this request.
                                    Crashlytics.log("getPostsDetailsById network speed = "+ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                                    Crashlytics.logException(new Throwable("getPostsDetailsById volley error = "+error));

                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Sends a bookmark change and mirrors it locally only when the server answers with success 1.
     */
    @Override
    public void userBookmark(final int userId, final int postId, final boolean isBookmarked) {

        // The request body; the stored bookmark is not touched here, only in the success callback,
        // so local state follows the server's answer.
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("userId", userId);
            mObject.put("postId", postId);
            mObject.put("isBookMarked", isBookmarked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.addUserBookmark(mObject, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {
                            // isBookmarked is the requested new state: true adds the local row for
                            // this postId and userId, and false removes it.
                            if(isBookmarked) {
                                mLocalDataSource.addUserBookmark(postId, userId);
                            } else {
                                mLocalDataSource.removeUserBookmark(postId, userId);
                            }
                        } else {
                            // On a non-1 success value the local bookmark stays unchanged and only
                            // a message is shown.
                            mFeedDetailsView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);

                            //ERROR LOG
                            Crashlytics.log("userBookmark success return zero");
                            Crashlytics.logException(new Throwable("userBookmark success return zero"));
                        }
                    } catch (JSONException e) {
                        mFeedDetailsView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        //PARSING ERROR LOG
                        Crashlytics.log("userBookmark json parsing error = " + e);
                        Crashlytics.logException(new Throwable("userBookmark json parsing error = " + e));
                    }
                } else {
                    mFeedDetailsView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    //ERROR LOG
                    Crashlytics.log("userBookmar response return null");
                    Crashlytics.logException(new Throwable("userBookmar response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {

                // A network error is only logged; the local bookmark keeps its previous state and
                // the view is not told.
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                //VOLLEY ERROR LOG
                Crashlytics.log("userBookmark volleyerror = "+error);
                Crashlytics.log("userBookmark network speed = "+ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("userBookmark volleyerror = "+error));

            }
        });
    }

    /**
     * Looks up the bookmark row asynchronously and reports true or false to the view through
     * showUserBookmark.
     */
    @Override
    public void checkPostBookmark(final int userId, final int postId){
        // A one-element array lets the anonymous transaction write a result that onSuccess reads
        // later, because a captured local variable must be final and cannot be reassigned.
        final boolean[] bookmarked = new boolean[1];
        FenvidexApplication
                .getInstance()
                .providesRealmInstance()
                .executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        // Both userId and postId must match; any number of matching rows counts as
                        // bookmarked.
                        RealmResults<BookmarkPostModel> mBookmarkResults = realm
                                .where(BookmarkPostModel.class)
                                .equalTo("userId", userId)
                                .equalTo("postId", postId)
                                .findAll();

                        bookmarked[0] = mBookmarkResults.size() != 0;
                    }
                },
                        //onSuccess called after execute is over
                        new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // Runs after execute has set the flag, so the view receives the
                                // value computed in the transaction.
                                if (bookmarked[0]) {
                                    mFeedDetailsView.showUserBookmark(true);
                                } else {
                                    mFeedDetailsView.showUserBookmark(false);
                                }
                            }
                        }
                );
    }

    @Override
    public void cancelRequests() {
        // Cancels pending remote calls and removes the listener that the constructor registered.
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }
}
