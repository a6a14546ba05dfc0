/*
 * Fetches pages of video feed items from the remote data source and reports them to the view. Each
 * load sends paging parameters as JSON, parses the reply into VideoItems appended to one list kept
 * across pages, and then sends the view the loading flags, the next page token or a last-page
 * flag, and the full list. The constructor registers a connection-class listener that
 * cancelRequests removes, and bandwidth sampling runs from request start until either callback
 * fires.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.fenvidex.app.fenvidex.videos.VideoItems;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoFeedsPresenter implements VideoFeedsContract.Presenter {

    private VideoFeedsContract.View mVideoFeedsView;

    private RemoteDataSource mRemoteDataSource;

    /**
     * Grows with every successful page and is never reset here, so the view always receives all
     * items loaded so far.
     */
    private ArrayList<VideoItems> videoItemses = new ArrayList<>();

    VideoFeedsPresenter(RemoteDataSource remoteDataSource, VideoFeedsContract.View videoFeedsView) {
        mRemoteDataSource = remoteDataSource;
        mVideoFeedsView = videoFeedsView;
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Run by the members injector right after construction, so the view gets this presenter and
     * starts the first load.
     */
    void setupListeners() {
        mVideoFeedsView.setPresenter(this);
    }

    @Override
    public void loadVideoFeeds(final int pageSize, final boolean loadMore, final String pageToken, String videoType) {

        // Only the first load shows the refresh spinner; later pages rely on isLoading alone to
        // block repeats.
        if (!loadMore) {
            mVideoFeedsView.setLoadingIndicator(true);
        }
        mVideoFeedsView.isLoading(true);

        JSONObject videoFeedParams = new JSONObject();
        try {
            videoFeedParams.put("loadMore", loadMore);
            // On the first load pageToken is null, which org.json treats as removing the key, so
            // that request carries no token.
            videoFeedParams.put("pageToken", pageToken);
            videoFeedParams.put("maxResults", pageSize);
            videoFeedParams.put("videoType", videoType);

            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
            mRemoteDataSource.videoFeeds(videoFeedParams, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    try {
                        // Any value other than 1 is logged and ends the load, as an error does.
                        if (response.getInt("success") == 1) {
                            JSONArray feedsArray = response.getJSONArray("datasets");
                            // Each dataset entry must have all seven fields, or getString or
                            // getLong throws and the outer catch logs the error.
                            for (int i = 0; i < feedsArray.length(); i++) {
                                // The view count is read as a long and then widened to BigInteger.
                                videoItemses.add(new VideoItems(feedsArray.getJSONObject(i).getString("videoThumbnailUrl"),
                                        feedsArray.getJSONObject(i).getString("videoTitle"),
                                        feedsArray.getJSONObject(i).getString("videoId"),
                                        feedsArray.getJSONObject(i).getString("videoDuration"),
                                        BigInteger.valueOf(feedsArray.getJSONObject(i).getLong("videoViewCount")),
                                        feedsArray.getJSONObject(i).getLong("videoPublishedDate"),
                                        feedsArray.getJSONObject(i).getString("videoDescription")));
                            }

                            mVideoFeedsView.setLoadingIndicator(false);
                            mVideoFeedsView.isLoading(false);
                            // A full page implies more may follow: with pageSize 20, 20 items save
                            // the returned token for the next scroll, while 7 items mark the feed
                            // finished and no token is read.
                            if (feedsArray.length() >= pageSize) {
                                Log.d("VideoFeedsPresenter", response.getString("pageToken"));
                                mVideoFeedsView.setPageToken(response.getString("pageToken"));
                            } else {
                                mVideoFeedsView.isLastFeed(true);
                            }

                            // The whole list, not just this page, is passed on.
                            mVideoFeedsView.showVideosFeeds(videoItemses);
                        } else {
                            mVideoFeedsView.setLoadingIndicator(false);
                            mVideoFeedsView.isLoading(false);
                            Crashlytics.log("loadVideoFeeds success return zero");
                            Crashlytics.logException(new Throwable("loadVideoFeeds success return zero"));
                        }

                    } catch (JSONException e) {
                        Crashlytics.log("loadVideoFeeds json parsing error = " + e);
                        Crashlytics.logException(new Throwable("loadVideoFeeds json parsing error = " + e));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Clears both loading flags so a later scroll may request again, then logs the
                    // error and the measured bandwidth quality.
                    mVideoFeedsView.setLoadingIndicator(false);
                    mVideoFeedsView.isLoading(false);
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                    Crashlytics.log("loadVideoFeeds volleyerror = " + error);
                    Crashlytics.log("loadVideoFeeds network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                    Crashlytics.logException(new Throwable("loadVideoFeeds volleyerror = " + error));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelRequests() {
        // Paired with the constructor's registration; called from the activity's onDestroy.
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

}
