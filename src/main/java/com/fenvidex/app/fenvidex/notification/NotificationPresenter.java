/*
 * Presents notification content by pulling post and video details from the remote data source and
 * reporting results to the view. It also caches feeds and post details locally through Realm and
 * the local data source. Requests run between startSampling and stopSampling calls on the
 * application's bandwidth sampler. Failures go to Crashlytics, and network errors also log the
 * current bandwidth quality. The constructor registers an application-wide connection class
 * listener that cancelRequests removes, so the two belong together over a presenter's life. Realm
 * work runs in asynchronous transactions: prefetchData issues its request from inside one, and
 * getPostDetailById waits for its delete to commit first.
 */
package com.fenvidex.app.fenvidex.notification;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.model.source.databasemodel.FeedDetailsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.HomeFeedsModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationPresenter implements NotificationContract.Presenter {

    private RemoteDataSource mRemoteDataSource;

    private LocalDataSource mLocalDataSource;

    private NotificationContract.View mNotificationView;

    /**
     * Each presenter built adds one listener registration, and only cancelRequests removes it.
     */
    NotificationPresenter (RemoteDataSource mRemoteDataSource, LocalDataSource mLocalDataSource, NotificationContract.View mNotificationView) {
        this.mRemoteDataSource = mRemoteDataSource;
        this.mLocalDataSource = mLocalDataSource;
        this.mNotificationView = mNotificationView;
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Called by the members injector right after construction, so the view receives the presenter
     * only once it is fully built.
     */
    void setupListeners() {
        mNotificationView.setPresenter(this);
    }

    @Override
    public void prefetchData(final int postId, final JSONObject Jsonobject) {
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();
        // Runs the lookup in Realm's asynchronous transaction, so the remote request is issued
        // from inside that transaction rather than from the caller.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<HomeFeedsModel> checkResult = realm.where(HomeFeedsModel.class).equalTo("postId",postId).findAll();
                if (checkResult.size() == 0) {
                    // Sorted newest first, so index 0 holds the latest postDate; for cached dates
                    // 10, 30 and 20, it yields 30.
                    RealmResults<HomeFeedsModel> result = realm.where(HomeFeedsModel.class).findAll().sort("postDate", Sort.DESCENDING);
                    if (result.size() != 0) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("lastPostAt", result.get(0).getPostDate());
                            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
                            mRemoteDataSource.prefetchFeedsByInterest(data, new RemoteDataSourceContract.ResultCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                                    if (response!=null) {
                                        try {
                                            if (response.getInt("success") == 1) {
                                                JSONArray dataSet = response.getJSONArray("datasets");
                                                Log.d("NotificationPresenter",dataSet.toString());
                                                // A batch of exactly 50 replaces the cached home
                                                // feeds; a shorter batch, say 12, is added on top of
                                                // what is already there.
                                                if (dataSet.length()==50)
                                                    mLocalDataSource.clearHomeFeeds();
                                                // The true flag separates this server batch from the
                                                // single notified post, which addHomeFeedsCache
                                                // stores with false.
                                                mLocalDataSource.addFeedsCache(dataSet, true);
                                                // Starts one background image download per post.
                                                // Each item needs a postFeaturedImage string; a
                                                // missing key throws JSONException and reaches the
                                                // fallback below after the batch has already been
                                                // stored.
                                                for(int i =0; i<dataSet.length(); i++) {
                                                    new cachedImages(dataSet.getJSONObject(i).getString("postFeaturedImage")).execute();
                                                }
                                            } else {
                                                // A success flag other than 1 still caches the
                                                // notified post alone.
                                                addHomeFeedsCache(Jsonobject);
                                                Crashlytics.log("prefetchData success return zero");
                                                Crashlytics.logException(new Throwable("prefetchData success return zero"));
                                            }
                                        } catch(JSONException e) {
                                            addHomeFeedsCache(Jsonobject);
                                            Crashlytics.log("prefetchData json parsing errro = " + e);
                                            Crashlytics.logException(new Throwable("prefetchData json parsing errro = " + e));
                                        }
                                    } else {
                                        addHomeFeedsCache(Jsonobject);
                                        Crashlytics.log("prefetchData response return null");
                                        Crashlytics.logException(new Throwable("prefetchData response return null"));
                                    }
                                }

                                @Override
                                public void onError(VolleyError volleyError) {
                                    addHomeFeedsCache(Jsonobject);
                                    Crashlytics.log("prefetchData volleyerror = " + volleyError);
                                    Crashlytics.log("prefetchData network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                                    Crashlytics.logException(new Throwable("prefetchData volleyerror = " + volleyError));
                                }
                            });
                        } catch (JSONException e) { }
                    }
                } else {
                    Log.d("NotificationPresenter",postId + " is present in localdatabase");
                }
            }
        });
    }

    @Override
    public void getPostDetailsPostUrl(String postUrl) {
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.postDetailsByPostUrl(postUrl, new RemoteDataSourceContract.ResultCallback() {
                    @Override
                    public void onSuccess(JSONObject Jsonobject) {
                        FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                        if (Jsonobject!=null) {
                            try {
                                if (Jsonobject.getInt("success")==1) {
                                    mNotificationView.setPostDetails(Jsonobject.getJSONObject("datasets"));
                                } else {
                                    mNotificationView.postOnError();
                                    Crashlytics.log("getPostDetailsUrl success return zero");
                                    Crashlytics.logException(new Throwable("getPostDetailsUrl success return zero"));
                                }
                            } catch (JSONException e) {
                                mNotificationView.postOnError();
                                Crashlytics.log("getPostDetailsUrl json parsing error = " + e);
                                Crashlytics.logException(new Throwable("getPostDetailsUrl json parsing error = " + e));
                            }
                        } else {
                            mNotificationView.postOnError();
                            Crashlytics.log("getPostDetailsUrl success response null");
                            Crashlytics.logException(new Throwable("getPostDetailsUrl success return zero"));
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                        mNotificationView.postOnError();
                        Crashlytics.log("getPostdetailsUrl volleyerror = " + volleyError);
                        Crashlytics.log("getPostdetailsUrl network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                        Crashlytics.logException(new Throwable("getPostdetailsUrl volleyerror = " + volleyError));
                    }
                }
        );
    }

    @Override
    public void loadVideoDetails(String videoId) {
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.videoDetailsByVideoId(videoId, new RemoteDataSourceContract.ResultCallback() {
                    @Override
                    public void onSuccess(JSONObject Jsonobject) {
                        FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                        if (Jsonobject!=null) {
                            try {
                                if (Jsonobject.getInt("success")==1) {
                                    mNotificationView.setVideoDetails(Jsonobject.getJSONObject("datasets"));
                                } else {
                                    Crashlytics.log("loadVideoDetails success return zero");
                                    Crashlytics.logException(new Throwable("loadVideoDetails success return zero"));
                                }
                            } catch (JSONException e) {
                                Crashlytics.log("loadVideoDetails json parsing error = " + e);
                                Crashlytics.logException(new Throwable("loadVideoDetails json parsing error = " + e));
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                        Crashlytics.log("loadVideoDetails volleyerrro = " + volleyError);
                        Crashlytics.log("loadVideoDetails network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                        Crashlytics.logException(new Throwable("loadVideoDetails volleyerrro = " + volleyError));
                    }
                }
        );
    }

    @Override
    public void cancelRequests() {
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

    @Override
    public void clearLocalData() {
        mLocalDataSource.clearLocalData();
    }

    @Override
    public void invalidateVolleyCache() {
        mRemoteDataSource.invalidateCache();
    }

    @Override
    public void getPostDetailById(final int mPostId) {
        Realm realm = FenvidexApplication.getInstance().providesRealmInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                    RealmResults<FeedDetailsModel> result = realm.where(FeedDetailsModel.class).equalTo("postId",mPostId).findAll();
                    if (result.size() != 0) {
                        result.deleteAllFromRealm();
                    }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
                mRemoteDataSource.postDetailsByPostId(mPostId, new RemoteDataSourceContract.ResultCallback() {
                            @Override
                            public void onSuccess(JSONObject Jsonobject) {
                                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                                if (Jsonobject!=null) {
                                    try {
                                        if (Jsonobject.getInt("success")==1) {
                                            // Both fields come from the datasets object; if either
                                            // is missing, the JSONException path logs the error
                                            // and nothing is stored.
                                            mLocalDataSource.addFeedDetailsToCache(mPostId, Jsonobject.getJSONObject("datasets").getString("postLink"), Jsonobject.getJSONObject("datasets").getString("postContent"));
                                        } else {
                                            Crashlytics.log("getPostDetailsById success return zero");
                                            Crashlytics.logException(new Throwable("getPostDetailsById success return zero"));
                                        }
                                    } catch (JSONException e) {
                                        Crashlytics.log("getPostDetailsById json parsing error = " + e);
                                        Crashlytics.logException(new Throwable("getPostDetailsById json parsing error = " + e));
                                    }
                                } else {
                                    Crashlytics.log("getPostDetailsById response return null");
                                    Crashlytics.logException(new Throwable("getPostDetailsById response return null"));
                                }
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                                Crashlytics.log("getPostdetailsById volleyerror = " + volleyError);
                                Crashlytics.log("getPostdetailsById network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                                Crashlytics.logException(new Throwable("getPostdetailsById volleyerror = " + volleyError));
                            }
                        }
                );
            }
        });
    }

    @Override
    public void addHomeFeedsCache(JSONObject Jsonobject) {
        JSONArray array = new JSONArray();
        array.put(Jsonobject);
        mLocalDataSource.addFeedsCache(array,false);
    }

    /**
     * Warms Glide's download cache for a feed image off the main thread, at window width by half
     * the window width; a window 1080 pixels wide asks for 1080 by 540.
     */
    private class cachedImages extends AsyncTask<Void, Void ,Void> {

        private String mImageUrl;

        cachedImages(String mImageUrl) {
            this.mImageUrl = mImageUrl;
        }

        @Override
        protected Void doInBackground(Void... voids) {


            try {
                // Tries the CDN form of the URL first and blocks on get() until that download
                // finishes or fails.
                Glide.with(FenvidexApplication.getInstance().getApplicationContext()).load(UtilsFunctions.replaceWithCDN(mImageUrl))
                        .downloadOnly(FenvidexApplication.getInstance().windowWidth(), (int)(FenvidexApplication.getInstance().windowWidth()*0.5)).get();
            } catch (Exception e) {
                // On any failure it retries with the unmodified URL. It then logs the CDN failure,
                // and also logs the retry failure if the retry throws.
                try {
                    Glide.with(FenvidexApplication.getInstance().getApplicationContext()).load(mImageUrl)
                            .downloadOnly(FenvidexApplication.getInstance().windowWidth(), (int)(FenvidexApplication.getInstance().windowWidth()*0.5));
                } catch (Exception e1) {
                    Crashlytics.logException(new Throwable("error while caching image using glide from wordpress = " + e1));
                }
                Crashlytics.logException(new Throwable("error while caching image using glide from cdn = " + e));
            }

            return null;
        }
    }
}
