/*
 * Loads a user's server data into local storage in a fixed chain: bookmarks, then interests, then
 * a prefetch of feeds by interest. Each step starts the next on every outcome, including a success
 * flag other than 1, a null response, a JSON error or a network error. Failures are logged to
 * Crashlytics, so one failed request does not stop the later ones. The bandwidth sampler is
 * started before each request and stopped in that request's callback. The view broadcasts once the
 * bookmark step ends, while interests and the prefetch are still running.
 */
package com.fenvidex.app.fenvidex.userdata;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

public class UserDataPresenter implements UserDataContract.Presenter {

    private LocalDataSource mLocalDataSource;

    private RemoteDataSource mRemoteDataSource;

    private UserDataContract.View mUserDataView;

    @Inject
    public UserDataPresenter(UserDataContract.View view,RemoteDataSource cloudsource,LocalDataSource localDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = cloudsource;
        mUserDataView = view;
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }
    
    /**
     * As an injected method it runs after the constructor, handing the finished presenter to the
     * view.
     */
    @Inject
    void setupListeners(){
        mUserDataView.setPresenter(this);
    }

    @Override
    public void getUserBookmarks(final int userId) {
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.userBookmarks(userId, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if(response!=null) {
                    try {
                        if (response.getInt("success") == 1) {
                            // Bookmarks are saved before the interests request starts, so the
                            // interests step always sees them stored.
                            mLocalDataSource.saveuserBookmark(response.getJSONArray("datasets"), userId);
                            getUserInterests(userId);
                            // An empty bookmark list leaves the new-bookmark flag as it was rather
                            // than clearing it.
                            if(response.getJSONArray("datasets").length()!=0) {
                                SharedPreferences.Editor editor = FenvidexApplication.getInstance().provideSharedPreferences().edit();
                                editor.putBoolean("com.fenvidex.app.fenvidex.newbookmark", true);
                                editor.apply();
                            }
                            // The broadcast follows the start, not the end, of the interests
                            // request.
                            mUserDataView.sendBroadcast();
                        } else {
                            Crashlytics.log("userBookmarks success return zero");
                            Crashlytics.logException(new Throwable("userBookmarks success return zero"));
                            getUserInterests(userId);
                            mUserDataView.sendBroadcast();
                        }
                    } catch (JSONException mJsonException) {
                        Crashlytics.log("userBookmarks json parsing error = " + mJsonException);
                        Crashlytics.logException(new Throwable("userBookmarks json parsing error = " + mJsonException));
                        getUserInterests(userId);
                        mUserDataView.sendBroadcast();
                    }
                }else{
                    Crashlytics.log("userBookmarks response return null");
                    Crashlytics.logException(new Throwable("userBookmarks response return null"));
                    getUserInterests(userId);
                    mUserDataView.sendBroadcast();
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                // Interests are still fetched when the bookmark request fails.
                getUserInterests(userId);
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("userBookmarks volley error = " + volleyError);
                Crashlytics.log("userBookmarks network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("userBookmarks volley error = " + volleyError));
                mUserDataView.sendBroadcast();
            }
        });


    }

    public void getUserInterests(final int userId){

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        mRemoteDataSource.userInterestsByUserId(userId, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if(response!=null){
                    try {
                        if(response.getInt("success") == 1){

                            JSONArray jsonArray      = response.getJSONArray("datasets");

                            int length = jsonArray.length();

                            SharedPreferences.Editor editor = FenvidexApplication.getInstance().provideSharedPreferences().edit();
                            // The count is written before any row is parsed, so if a later row
                            // lacks categoryId, the stored count can exceed the categories added
                            // before the JSONException.
                            editor.putInt("com.fenvidex.app.fenvidex.interestscount", length);
                            editor.apply();

                            for(int i = 0; i<length; i++){
                                JSONObject response_json = jsonArray.getJSONObject(i);
                                mLocalDataSource.addInterestedCategory(userId,response_json.getInt("categoryId"));
                            }

                            // Prefetching starts only after every interest row has been added
                            // locally.
                            prefetchData();

                        }else{
                            Crashlytics.log("userInterestsByUserId success return zero");
                            Crashlytics.logException(new Throwable("userInterestsByUserId success return zero"));
                            prefetchData();
                        }

                    }catch (JSONException mJsonException){
                        Crashlytics.log("userInterestsByUserId json parsing error = "+mJsonException);
                        Crashlytics.logException(new Throwable("userInterestsByUserId json parsing error = "+mJsonException));
                        prefetchData();
                    }
                }else{
                    Crashlytics.log("userInterestsByUserId response return null");
                    Crashlytics.logException(new Throwable("userInterestsByUserId response return null"));
                    prefetchData();
                }
            }

            @Override
            public void onError(VolleyError error) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("userInterestsByUserId volleyerror = "+error);
                Crashlytics.log("userInterestsByUserId network speed = "+ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("userInterestsByUserId volleyerror = "+error));
                prefetchData();
            }
        });

    }

    @Override
    public void prefetchData(){

        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        /**
         * since we are pre-fetching only now,the lastPostAt would be 0.
         */
        JSONObject postParams = new JSONObject();

        try {
            postParams.put("lastPostAt", 0);
        }catch (JSONException mException){
            Crashlytics.logException(mException);
        }

        mRemoteDataSource.prefetchFeedsByInterest(postParams, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if(response!=null){
                    try {
                        // Only a success flag of 1 stores anything; every other outcome just logs,
                        // and the chain ends here.
                        if(response.getInt("success") == 1) {
                            JSONArray jsonArray = response.getJSONArray("datasets");
                            Log.d("NotificationPresenter", jsonArray.toString());

                            mLocalDataSource.addFeedsCache(jsonArray,true);
                        }else{
                            Crashlytics.log("prefetchFeedsByInterest success return zero");
                            Crashlytics.logException(new Throwable("prefetchFeedsByInterest success return zero"));
                        }
                    }catch (JSONException mJsonException){
                        Crashlytics.log("prefetchFeedsByInterest json parsing error = "+mJsonException);
                        Crashlytics.logException(new Throwable("prefetchFeedsByInterest json parsing error = "+mJsonException));
                    }
                }else{
                    Crashlytics.log("prefetchFeedsByInterest response return null");
                    Crashlytics.logException(new Throwable("prefetchFeedsByInterest response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("prefetchFeedsByInterest volleyerror = "+error);
                Crashlytics.log("prefetchFeedsByInterest network speed = "+ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("prefetchFeedsByInterest volleyerror = "+error));
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Undoes the listener registration made in the constructor as well as cancelling the
        // network calls.
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

}
