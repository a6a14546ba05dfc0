/*
 * Drives a feed list screen: it loads pages of Feed items from a remote API by interest, category
 * or tag, or from a local Realm cache, and hands them to the view, and it also fetches a single
 * post's details by URL. Each list load clears the shared mFeedsItems, shows the loader, fills the
 * list from the response, then calls isLoading(false) and loadFeeds; failures only hide the loader
 * and report to Crashlytics. The constructor registers a connection-class listener that
 * cancelRequests removes, and setupListeners must run after construction so the view learns its
 * presenter. Each remote call is wrapped in bandwidth sampling so error logs can include the
 * measured network quality.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.source.databasemodel.HomeFeedsModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedsViewerPresenter implements FeedsViewerContract.Presenter {

    private RemoteDataSource mRemoteDataSource;
    private FeedsViewerContract.View mFeedsViewerView;
    private LocalDataSource mLocalDataSource;

    /**
     * The one list every list load writes into; each load clears it first, and loadFeeds is handed
     * this same instance rather than a new list.
     */
    private ArrayList<Object> mFeedsItems = new ArrayList<>();

    /**
     * Registering the connection-class listener here pairs with its removal in cancelRequests, so
     * every presenter built should reach cancelRequests once it is finished with.
     */
    FeedsViewerPresenter(RemoteDataSource remoteDataSource, FeedsViewerContract.View feedsViewerView
            , LocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mFeedsViewerView = feedsViewerView;
        mLocalDataSource = localDataSource;

        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Kept out of the constructor; the members injector calls it right after construction, so the
     * view receives a fully built presenter.
     */
    void setupListeners() {
        mFeedsViewerView.setPresenter(this);
    }

    /**
     * Reads cached rows older than lastPostAt on Realm's background thread and delivers them all
     * at once, without the 10-item paging or any isLastPage signal the network paths use. If
     * nothing qualifies, it hands off to loadFeedsByInterest with loadMore true.
     */
    @Override
    public void loadFeedsFromCache(final int lastPostAt) {
        mFeedsViewerView.isLoading(true);
        mFeedsItems.clear();

        // Filled inside execute on the background thread and read only in onSuccess, which runs
        // after the transaction commits, so the two never touch it at the same time.
        final ArrayList<Object> cachedFeeds = new ArrayList<>();
        FenvidexApplication
                .getInstance()
                .providesRealmInstance()
                .executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Fetches every cached row and sorts it by postDate newest first; the age
                        // filter is applied in Java below, not in the query.
                        RealmResults<HomeFeedsModel> results = realm
                                .where(HomeFeedsModel.class)
                                .findAll()
                                .sort("postDate", Sort.DESCENDING);

                        for (HomeFeedsModel realmObjects : results){
                            // Strictly older only: with lastPostAt 1200, a row dated 1200 is
                            // skipped and one dated 1150 is kept, so the post the caller already
                            // shows is not repeated.
                            if (realmObjects.getPostDate() < lastPostAt){
                                cachedFeeds.add(new Feed(
                                        realmObjects.getId(),
                                        realmObjects.getPostFeaturedImage(),
                                        realmObjects.getPostId(),
                                        realmObjects.getPostTitle(),
                                        realmObjects.getPostDate()
                                ));
                            }
                        }
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Runs after the transaction commits, on the caller's thread. An empty
                        // cache table and a table with no older rows both end in the same network
                        // fallback, whose callback hides the loader and delivers its own results.
                        if (cachedFeeds.size() == 0) {
                            loadFeedsByInterest(true, lastPostAt);
                        } else {
                            mFeedsItems.addAll(cachedFeeds);
                            mFeedsViewerView.isLoading(false);
                            mFeedsViewerView.loadFeeds(mFeedsItems);
                        }
                    }
                });
    }

    /**
     * Requests a page of interest-based feeds and is the only load that writes its results into
     * the local cache. It is also the network fallback for loadFeedsFromCache.
     */
    @Override
    public void loadFeedsByInterest(Boolean loadMore, int lastPostAt) {
        mFeedsViewerView.isLoading(true);
        mFeedsItems.clear();

        //api call
        JSONObject lastPostObject = new JSONObject();
        try {
            lastPostObject.put("lastPostAt", lastPostAt);
            lastPostObject.put("loadMore", loadMore);
        }catch (JSONException e){/*pass*/}

        // Sampling starts just before the request and stops first thing in both callbacks, so the
        // measurement covers only this call.
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.postFeedsByInterest(lastPostObject, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (response != null) {
                    try {
                        // getInt throws when "success" is missing or not a number, which lands in
                        // the catch below; any value other than 1 hides the loader and delivers
                        // nothing.
                        if (response.getInt("success") == 1) {
                            JSONArray datasets = response.getJSONArray("datasets");
                            int count = datasets.length();
                            //success
                            for (int i = 0; i < count; i++) {
                                mFeedsItems.add(new Feed(
                                        datasets.getJSONObject(i).getInt("id"),
                                        datasets.getJSONObject(i).getString("postFeaturedImage"),
                                        datasets.getJSONObject(i).getInt("postId"),
                                        datasets.getJSONObject(i).getString("postTitle"),
                                        datasets.getJSONObject(i).getInt("postDate")));
                            }

                            // A page shorter than 10 marks the end. With 7 items the view is told
                            // it is on the last page; with exactly 10 it is not, so one more
                            // request is made, which may come back empty.
                            if(count < 10){
                                mFeedsViewerView.isLastPage(true);
                            }
                            // Runs only after every element has parsed, so the cache only ever
                            // receives pages that were fully delivered.
                            mLocalDataSource.addFeedsCache(datasets, false);
                            mFeedsViewerView.isLoading(false);
                            mFeedsViewerView.loadFeeds(mFeedsItems);

                        } else {
                            mFeedsViewerView.isLoading(false);
                            Crashlytics.log("loadFeedsByInterest success return zero");
                            Crashlytics.logException(new Throwable("loadFeedsByInterest success return zero"));
                        }
                    } catch (JSONException e) {
                        mFeedsViewerView.isLoading(false);
                        Crashlytics.log("loadFeedsByInterest json parsing errror = " + e);
                        Crashlytics.logException(new Throwable("loadFeedsByInterest json parsing errror = " + e));
                    }
                } else {
                    mFeedsViewerView.isLoading(false);
                    Crashlytics.log("loadFeedsByInterest response return null");
                    Crashlytics.logException(new Throwable("loadFeedsByInterest response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                mFeedsViewerView.isLoading(false);
                Crashlytics.log("loadFeedsInterest volleyerror = " + error);
                Crashlytics.log("loadFeedsInterest network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("loadFeedsInterest volleyerror = " + error));
            }
        });
    }

    /**
     * Undoes both pieces of setup: pending API requests are cancelled and the listener registered
     * in the constructor is removed.
     */
    @Override
    public void cancelRequests() {
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

    /**
     * Same flow as loadFeedsByInterest with categoryId added to the body, but the results are not
     * written to the local cache.
     */
    @Override
    public void loadFeedsByCategory(final Boolean loadMore, final int categoryId,
                                    final int lastPostAt) {

        mFeedsItems.clear();
        mFeedsViewerView.isLoading(true);

        //api call
        JSONObject byCategory = new JSONObject();
        try {
            byCategory.put("lastPostAt", lastPostAt);
            byCategory.put("loadMore", loadMore);
            byCategory.put("categoryId", categoryId);
        }catch (JSONException e){/*pass*/}

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.postFeedsByCategory(byCategory, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {
                            JSONArray datasets = response.getJSONArray("datasets");
                            int count = datasets.length();
                            //success
                            for (int i = 0; i < count; i++) {
                                mFeedsItems.add(new Feed(
                                        datasets.getJSONObject(i).getInt("id"),
                                        datasets.getJSONObject(i).getString("postFeaturedImage"),
                                        datasets.getJSONObject(i).getInt("postId"),
                                        datasets.getJSONObject(i).getString("postTitle"),
                                        datasets.getJSONObject(i).getInt("postDate")));
                            }

                            // Same 10-item end-of-list rule as the interest path.
                            if(count < 10){
                                mFeedsViewerView.isLastPage(true);
                            }
                            mFeedsViewerView.isLoading(false);
                            mFeedsViewerView.loadFeeds(mFeedsItems);

                        } else {
                            mFeedsViewerView.isLoading(false);
                            Crashlytics.log("loadFeedsByCategory success return zero");
                            Crashlytics.logException(new Throwable("loadFeedsByCategory success return zero"));
                        }
                    } catch (JSONException e) {
                        mFeedsViewerView.isLoading(false);
                        Crashlytics.log("loadFeedsByCategory json parsing error = " + e);
                        Crashlytics.logException(new Throwable("loadFeedsByCategory json parsing error = " + e));
                    }
                } else {
                    mFeedsViewerView.isLoading(false);
                    Crashlytics.log("loadFeedsByCategory response return null");
                    Crashlytics.logException(new Throwable("loadFeedsByCategory response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                mFeedsViewerView.isLoading(false);
                Crashlytics.log("loadFeedsByCategory volleyerror = " + error);
                Crashlytics.log("loadFeedsByCategory network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("loadFeedsByCategory volleyerror = " + error));
            }
        });
    }

    /**
     * Same flow as the category load, keyed by tagId, with isTrending always sent as false;
     * results are not cached.
     */
    @Override
    public void loadFeedsByTags(final Boolean loadMore, final int tagId,
                                final int lastPostAt) {

        mFeedsItems.clear();
        mFeedsViewerView.isLoading(true);

        //api call
        JSONObject byTag = new JSONObject();
        try {
            byTag.put("lastPostAt", lastPostAt);
            byTag.put("loadMore", loadMore);
            byTag.put("tagId", tagId);
            byTag.put("isTrending", false);
        } catch (JSONException e) {/*pass*/}

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.postFeedsByTag(byTag, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {
                            JSONArray datasets = response.getJSONArray("datasets");
                            int count = datasets.length();

                            if(count == 0){
                                mFeedsViewerView.isLastPage(true);
                            }

                            //success
                            for (int i = 0; i < count; i++) {
                                mFeedsItems.add(new Feed(
                                        datasets.getJSONObject(i).getInt("id"),
                                        datasets.getJSONObject(i).getString("postFeaturedImage"),
                                        datasets.getJSONObject(i).getInt("postId"),
                                        datasets.getJSONObject(i).getString("postTitle"),
                                        datasets.getJSONObject(i).getInt("postDate")));
                            }

                            // With 0 items this fires as well as the check above, so an empty page
                            // calls isLastPage(true) twice.
                            if(count < 10){
                                mFeedsViewerView.isLastPage(true);
                            }
                            mFeedsViewerView.isLoading(false);
                            mFeedsViewerView.loadFeeds(mFeedsItems);

                        } else {
                            mFeedsViewerView.isLoading(false);
                            Crashlytics.log("loadFeedsByTag success return zero");
                            Crashlytics.logException(new Throwable("loadFeedsByTag success return zero"));
                        }
                    } catch (JSONException e) {
                        mFeedsViewerView.isLoading(false);
                        Crashlytics.log("loadFeedsByTag json parsing error = " + e);
                        Crashlytics.logException(new Throwable("loadFeedsByTag json parsing error = " + e));
                    }
                } else {
                    mFeedsViewerView.isLoading(false);
                    Crashlytics.log("loadFeedsByTag response return null");
                    Crashlytics.logException(new Throwable("loadFeedsByTag response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                mFeedsViewerView.isLoading(false);
                Crashlytics.log("loadFeedsByTag volleyerror = " + error);
                Crashlytics.log("loadFeedsByTag network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("loadFeedsByTag volleyerror = " + error));
            }
        });
    }


    /**
     * Fetches one post by URL. It uses setLoadingIndicator instead of isLoading, leaves
     * mFeedsItems untouched, and closes the screen when the post cannot be shown.
     */
    @Override
    public void getPostDetailsPostUrl(final String postUrl) {

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.postDetailsByPostUrl(postUrl, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                // Hidden before the response is inspected, so the indicator goes away in every
                // success-callback outcome, including a null response, where nothing else happens.
                mFeedsViewerView.setLoadingIndicator(false);
                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {
                            //success
                            mFeedsViewerView.showFeeds(response.getJSONObject("datasets"));
                        } else {
                            // A "success" other than 1 closes the screen instead of leaving an
                            // empty one.
                            mFeedsViewerView.finishActivity();
                            Crashlytics.log("getPostDetailsUrl success return zero");
                            Crashlytics.logException(new Throwable("getPostDetailsUrl success return zero"));
                        }
                    } catch (JSONException e) {
                        mFeedsViewerView.finishActivity();
                        Crashlytics.log("getPostDetailsUrl json parsing error = " + e);
                        Crashlytics.logException(new Throwable("getPostDetailsUrl json parsing error = " + e));
                    }
                }
            }

            // A network failure also closes the screen, and the log records the bandwidth quality
            // measured during the sampling.
            @Override
            public void onError(VolleyError error) {
                mFeedsViewerView.setLoadingIndicator(false);
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                mFeedsViewerView.finishActivity();
                Crashlytics.log("getPostdetailsUrl volleyerror = " + error);
                Crashlytics.log("getPostdetailsUrl network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("getPostdetailsUrl volleyerror = " + error));
            }
        });
    }
}
