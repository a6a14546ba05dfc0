/*
 * Presents one category's feed list and the user's interest and bookmark actions for it, driving a
 * CategoryContract.View from remote and local data sources. Network methods build a JSON body,
 * start the application's bandwidth sampler, post through the remote source and stop sampling in
 * either callback. A success value of 1 in the reply leads to view updates or local writes; reply
 * failures are logged to Crashlytics and, in most branches, shown as a message. Feeds accumulate
 * in one list across calls, and local lookups run as asynchronous Realm transactions. The
 * constructor registers a connection class listener that cancelRequests removes.
 */
package com.fenvidex.app.fenvidex.category;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.UserInterestModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPresenter implements CategoryContract.Presenter{
    /**
     * Shared across loadFeedsByCategory calls and handed to the view itself on each success, not
     * as a copy; pages append to it and only a refresh request empties it first.
     */
    private ArrayList<Feed> mFeedsItems = new ArrayList<>();

    private RemoteDataSource mRemoteDataSource;
    private CategoryContract.View mCategoryView;
    private LocalDataSource mLocalDataSource;

    /**
     * Construction registers the application's connection class listener; cancelRequests is the
     * matching call that removes it.
     */
    public CategoryPresenter(RemoteDataSource remoteDataSource, CategoryContract.View categoryView,
                             LocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mCategoryView = categoryView;
        mLocalDataSource = localDataSource;
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Hands this presenter to the view; the members injector calls this right after construction.
     */
    void setupListeners() {
        mCategoryView.setPresenter(this);
    }

    /**
     * loadMore and refresh are unboxed, so null for either throws a NullPointerException. The full
     * loading indicator is shown only for a first load, while isLoading(true) is sent for every
     * request and each callback branch below sends isLoading(false).
     */
    @Override
    public void loadFeedsByCategory(final Boolean loadMore, final int categoryId, final Boolean refresh, final int lastPostAt) {
        if (!loadMore){
            mCategoryView.setLoadingIndicator(true);
        }
        mCategoryView.isLoading(true);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("lastPostAt", lastPostAt);
            jsonBody.put("loadMore", loadMore);
            jsonBody.put("categoryId", categoryId);
        } catch (JSONException e) {
        }
        // Sampling started here is stopped at the start of both callbacks.
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.postFeedsByCategory(jsonBody, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Log.d("loadFeedsbycatgeory net", String.valueOf(ConnectionClassManager.getInstance().getCurrentBandwidthQuality()));
                if (result != null) {
                    try {
                        // getInt throws JSONException when success is absent or not a number,
                        // which lands in the parsing-error branch below.
                        int success = result.getInt("success");
                        if (success == 1) {
                            JSONArray jsonArray = result.getJSONArray("datasets");
                            // Clearing before appending makes a refresh replace the list; without
                            // refresh the new page is added after the items already held.
                            if (refresh) {
                                mFeedsItems.clear();
                            }
                            int size = jsonArray.length();
                            // An empty first page shows the no-results state, then the code goes
                            // on to send the empty list to the view and to flag the last page,
                            // since 0 is below 10.
                            if (!loadMore && size == 0)
                                mCategoryView.showNoResults();
                            for (int i = 0; i < size; i++) {
                                // Each dataset object must carry id, postFeaturedImage, postId,
                                // postTitle and postDate. One missing or mistyped key sends the
                                // whole reply to the JSON error branch without calling showFeeds,
                                // yet items appended before it stay in the list. For example, if
                                // the fourth of ten objects fails, three new items remain held.
                                mFeedsItems.add(new Feed(jsonArray.getJSONObject(i).getInt("id"),
                                        jsonArray.getJSONObject(i).getString("postFeaturedImage"),
                                        jsonArray.getJSONObject(i).getInt("postId"),
                                        jsonArray.getJSONObject(i).getString("postTitle"),
                                        jsonArray.getJSONObject(i).getInt("postDate")));
                            }
                            // fewer than a full page of 10 means no more pages
                            if (size < 10)
                                mCategoryView.isLastPage(true);
                            // For example, a reply of 7 items flags the last page, while exactly
                            // 10 leaves paging open even if the next page then comes back empty.
                            mCategoryView.isLoading(false);
                            mCategoryView.showFeeds(mFeedsItems);
                            mCategoryView.setLoadingIndicator(false);
                        } else {
                            // Any success value other than 1 is treated as a server-side failure.
                            mCategoryView.isLoading(false);
                            mCategoryView.showMessage(R.string.no_success,Toast.LENGTH_SHORT);
                            mCategoryView.setLoadingIndicator(false);
                            Crashlytics.log("loadFeedsByCategory success retun zero");
                            Crashlytics.logException(new Throwable("loadFeedsByCategory success retun zero"));
                        }
                    } catch (JSONException e) {
                        mCategoryView.isLoading(false);
                        mCategoryView.showMessage(R.string.json_error,Toast.LENGTH_SHORT);
                        mCategoryView.setLoadingIndicator(false);
                        Crashlytics.log("loadFeedsByCategory json parsing error = " + e);
                        Crashlytics.logException(new Throwable("loadFeedsByCategory json parsing error = " + e));
                    }
                } else {
                    mCategoryView.isLoading(false);
                    mCategoryView.showMessage(R.string.null_response,Toast.LENGTH_SHORT);
                    mCategoryView.setLoadingIndicator(false);
                    Crashlytics.log("loadFeedsByCategory response return null");
                    Crashlytics.logException(new Throwable("loadFeedsByCategory response return null"));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                // The message tells a missing connection apart from any other Volley error, which
                // is reported as a timeout.
                if (!UtilsFunctions.isNetworkAvailable())
                    mCategoryView.showMessage(R.string.no_network,Toast.LENGTH_SHORT);
                else
                    mCategoryView.showMessage(R.string.request_timeout,Toast.LENGTH_SHORT);
                mCategoryView.isLoading(false);
                mCategoryView.setLoadingIndicator(false);
                Crashlytics.log("loadFeedsByCategory volleyerror = " + volleyError);
                Crashlytics.log("loadFeedsByCategory network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("loadFeedsByCategory volleyerror = " + volleyError));
            }
        });
    }

    /**
     * Posts the interested or not-interested choice. Only after the server answers success 1 is it
     * mirrored into the local interest table, through addInterestedCategory or
     * removeInterestedCategory. The whole request sits inside the try, so if building the JSON
     * body throws, no request is sent.
     */
    @Override
    public void addUserInterest(final int userId, final int categoryId, final boolean isInterested) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userId", userId);
            jsonBody.put("categoryId", categoryId);
            jsonBody.put("isInterested", isInterested);
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.addUserInterest(jsonBody, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (result != null) {
                    try {
                        int success = result.getInt("success");
                        if (success == 1){
                            if(isInterested)
                                mLocalDataSource.addInterestedCategory(userId,categoryId);
                            else
                                mLocalDataSource.removeInterestedCategory(userId,categoryId);
                        }else {
                            mCategoryView.showMessage(R.string.no_success,Toast.LENGTH_SHORT);
                            Crashlytics.log("addUserInterest success return zero");
                            Crashlytics.logException(new Throwable("addUserInterest success return zero"));
                        }
                    } catch (JSONException e) {
                        mCategoryView.showMessage(R.string.json_error,Toast.LENGTH_SHORT);
                        Crashlytics.log("addUserInterest json parsing error = " + e);
                        Crashlytics.logException(new Throwable("addUserInterest json parsing error = " + e));
                    }
                } else {
                    mCategoryView.showMessage(R.string.null_response,Toast.LENGTH_SHORT);
                    Crashlytics.log("addUserInterest response return null");
                    Crashlytics.logException(new Throwable("userInterests response return null"));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("addUserInterest volleyerror = " + volleyError);
                Crashlytics.log("addUserInterest network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("addUserInterest volleyerror = " + volleyError));
                // Any Volley error here shows the null-response message.
                mCategoryView.showMessage(R.string.null_response,Toast.LENGTH_SHORT);
            }
        });
        }catch (JSONException e){
        }
    }

    /**
     * Reads only the local interest table, with no network call. The view is answered in the
     * success callback, on this thread, since execute runs on Realm's background thread.
     */
    @Override
    public void checkUserInterest(final int userId, final int categoryId) {
        // A one-element array lets the anonymous transaction write a result that the later success
        // callback reads, since captured locals must be final.
        final boolean[] interested = new boolean[1];
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<UserInterestModel> interests = realm.where(UserInterestModel.class).equalTo("userId",userId)
                        .equalTo("categoryId",categoryId).findAll();
                // Any matching row counts as interested, including when several rows match.
                interested[0] = interests.size() != 0;
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mCategoryView.showUserInterest(interested[0]);
            }
        });
    }

    /**
     * Builds the category submenu from every stored CategoryModel, sorted ascending by categoryId.
     * An empty table yields an empty list, which is still sent to the view.
     */
    @Override
    public void loadCategories() {
        final ArrayList<SubMenuItem> subMenuItems = new ArrayList<>();
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<CategoryModel> categoryModels = realm.where(CategoryModel.class).findAll().sort("categoryId");
                if(categoryModels.size()!=0){
                    for(CategoryModel category : categoryModels){
                        // Names and ids are copied into plain SubMenuItem objects inside the
                        // transaction, so no object from the background Realm is handed to the
                        // view.
                        subMenuItems.add(new SubMenuItem(category.getCategoryName(),category.getCategoryId()));
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                mCategoryView.addCategoryMenu(subMenuItems);
            }
        });
    }

    /**
     * Follows the addUserInterest pattern: the local bookmark is added or removed only after
     * success 1. If building the JSON body throws, the trace is printed and the request is still
     * sent. The local source takes postId before userId, the reverse of this method's parameter
     * order.
     */
    @Override
    public void userBookmark(final int userId, final int postId, final boolean isBookMarked) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userId", userId);
            jsonBody.put("postId", postId);
            jsonBody.put("isBookMarked", isBookMarked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.addUserBookmark(jsonBody, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (result != null) {
                    try {
                        int success = result.getInt("success");
                        if (success == 1) {
                            if (isBookMarked)
                                mLocalDataSource.addUserBookmark(postId,userId);
                            else
                                mLocalDataSource.removeUserBookmark(postId,userId);
                        } else {
                            mCategoryView.showMessage(R.string.no_success,Toast.LENGTH_SHORT);
                            Crashlytics.log("userBookmark success return zero");
                            Crashlytics.log("userBookmark success return zero");
                        }
                    } catch (JSONException e) {
                        mCategoryView.showMessage(R.string.json_error,Toast.LENGTH_SHORT);
                        Crashlytics.log("userBookmark json parsing error =" + e);
                        Crashlytics.logException(new Throwable("userBookmark json parsing error =" + e));
                    }
                } else {
                    mCategoryView.showMessage(R.string.null_response,Toast.LENGTH_SHORT);
                    Crashlytics.log("userBookmark response return null");
                    Crashlytics.logException(new Throwable("userBookmark response return null"));
                }
            }

            // Volley errors are only logged to Crashlytics here; no message reaches the view.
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
     * Cancels pending API requests and removes the listener registered in the constructor.
     */
    @Override
    public void cancelRequests() {
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

    /**
     * Clears locally stored data through the local source; the feed list held here is left as it
     * is.
     */
    @Override
    public void resetSession() {
        mLocalDataSource.clearLocalData();
    }

    /**
     * Delegates cache invalidation to the remote source; the in-memory feed list is not touched.
     */
    @Override
    public void invalidateCache() {
        mRemoteDataSource.invalidateCache();
    }
}
