/*
 * Handles pushed messages delivered as intents on the IntentService worker thread and builds a
 * Dagger component that injects a NotificationPresenter. Once a presenter arrives through
 * setPresenter, it switches to the main looper and branches on the "field" extra. Depending on
 * that value it sets flags in shared preferences, caches or prefetches home feeds, or asks the
 * presenter to fetch a post or a video. setPostDetails, setVideoDetails and postOnError each start
 * an AsyncTask that fetches an image in the background and then posts a custom notification on the
 * main thread. The post task falls back to the error task, which uses only raw intent extras.
 */
package com.fenvidex.app.fenvidex.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.feedsviewer.FeedsViewerActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.videoplayer.VideoPlayerActivity;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends IntentService implements NotificationContract.View {

    /**
     * Every request goes through this presenter. It is set only in setPresenter, so every branch
     * below and onDestroy depend on that call having happened.
     */
    private NotificationContract.Presenter mPresenter;
    /**
     * The generated injector fills this from the component built in onHandleIntent. The dispatch
     * code itself uses mPresenter instead.
     */
    public NotificationPresenter mNotificationPresenter;
    /**
     * Holds the latest intent handed to onHandleIntent. The notification tasks read extras from it
     * at the moment they run, not from the intent that started them.
     */
    private Intent mIntent;
    /**
     * Comes from the application, or from the named private preferences file if component setup
     * throws.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Each branch reuses this one editor field, and every write is followed by apply, which saves
     * asynchronously.
     */
    private SharedPreferences.Editor mEditor;

    public NotificationService() {
        super("NotificationService");
    }


    /**
     * Runs on the IntentService worker thread, one intent at a time. It only stores the intent and
     * builds the component; the push is processed later, in the Runnable that setPresenter posts.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            mIntent = intent;
            mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();
            // Injecting the service wires the presenter to the remote and local data sources. The
            // view module hands this service to the graph as the view.
            DaggerNotificationPresenterComponent.builder()
                    .notificationViewModule(new NotificationViewModule(this))
                    .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                    .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                    .build().inject(this);
        } catch (Exception e) {
            // This fallback gives the later preference writes a store when the application or the
            // component could not supply one.
            mSharedPreferences = getSharedPreferences("com.fenvidex.app.fenvidex.preference", Context.MODE_PRIVATE);
            Crashlytics.logException(e);
        }
    }


    /**
     * Stores the presenter, then processes the intent held in mIntent.
     */
    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
        mPresenter = presenter;
        // Passing a null receiver returns the sticky battery broadcast without registering
        // anything, which gives a one-off status read.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so a plugged-in, fully charged device still takes the
        // prefetch path. A missing extra yields -1 and counts as not charging.
        final boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        // Processing moves to the main looper, so the worker thread may go on to the next intent
        // in the meantime.
        new Handler(getMainLooper()).post(new Runnable() {
            // This push's intent: the next push may replace the service's mIntent before this runs.
            private final Intent mIntent = NotificationService.this.mIntent;

            @Override
            public void run() {
                // The "field" extra selects the branch. Values that match no branch still reach
                // invalidateVolleyCache at the end.
                String action = mIntent.getStringExtra("field");
                Log.d("NotificationService", action);
                if (action.trim().equals("cachehomefeeds".trim())) {
                    mEditor = mSharedPreferences.edit();
                    mEditor.putBoolean("com.fenvidex.app.fenvidex.newarticleavailable", true);
                    mEditor.apply();

                    try {
                        // Runs the full prefetch only when charging or while the app is running;
                        // otherwise the pushed datasets JSON is only written to the home feeds
                        // cache. Failures parsing notificationData or datasets land in the catch.
                        if ((charging) || (FenvidexApplication.getInstance().isApplicationRunning())) {
                            mPresenter.prefetchData(Integer.parseInt(mIntent.getStringExtra("notificationData")),
                                    new JSONObject(mIntent.getStringExtra("datasets")));
                        } else {
                            JSONObject jsonObject = new JSONObject(mIntent.getStringExtra("datasets"));
                            mPresenter.addHomeFeedsCache(jsonObject);
                        }
                    } catch (Exception e) {
                        // Logs both the field and the raw notificationData before the exception,
                        // to help reproduce parse failures.
                        Crashlytics.log("Notification field = " + action);
                        Crashlytics.log("Notification data = " + mIntent.getStringExtra("notificationData"));
                        Crashlytics.logException(e);
                    }

                } else if (action.trim().equals("updatefeeds".trim())) {
                    // Here notificationData must be an integer post id. A non-numeric value throws
                    // NumberFormatException, which this branch does not catch.
                    mPresenter.getPostDetailById(Integer.parseInt(mIntent.getStringExtra("notificationData")));
                } else if (action.trim().equals("articles".trim())) {

                    // notificationData is a post URL or a video id, depending on notificationType.
                    // Other types only log the event below.
                    if (mIntent.getStringExtra("notificationType").equals("post")) {
                        mPresenter.getPostDetailsPostUrl(mIntent.getStringExtra("notificationData"));
                        mEditor = mSharedPreferences.edit();
                        mEditor.putBoolean("com.fenvidex.app.fenvidex.newarticleavailable", true);
                        mEditor.apply();
                    } else if (mIntent.getStringExtra("notificationType").equals("video")) {
                        mPresenter.loadVideoDetails(mIntent.getStringExtra("notificationData"));
                        mEditor = mSharedPreferences.edit();
                        mEditor.putBoolean("newvideoavailable", true);
                        mEditor.apply();
                    }

                    // Logged for every articles push, whatever its type.
                    CustomEvent topicEvent = new CustomEvent("Notification received by devices");
                    topicEvent.putCustomAttribute("Topic", mIntent.getStringExtra("notificationData"));
                    Answers.getInstance().logCustom(topicEvent);

                } else if (action.trim().equals("updateVersion".trim())) {
                    try {
                        // Compares the versionName text exactly, so "2.1" against "2.1.0" counts
                        // as different and marks the app out of date. A matching string leaves the
                        // flag unchanged; nothing here sets it back to true.
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        String currentVersion = pInfo.versionName;
                        String newVersion = mIntent.getStringExtra("notificationData");
                        if (!newVersion.equals(currentVersion)) {
                            mEditor = mSharedPreferences.edit();
                            mEditor.putBoolean("com.fenvidex.app.fenvidex.isappuptodate", false);
                            mEditor.apply();
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                } else if (action.trim().equals("resetSession".trim())) {
                    // Posting again to the same main looper makes clearLocalData run only after
                    // this Runnable returns, that is, after the preference writes and
                    // invalidateVolleyCache below.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.clearLocalData();
                        }
                    });

                    mEditor = mSharedPreferences.edit();
                    // The key is the prefix plus the stored user id, for example
                    // "com.fenvidex.app.fenvidex.42". It falls back to id 0 when none is stored.
                    mEditor.putBoolean("com.fenvidex.app.fenvidex." + mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0), false);
                    // Marks the user as existing while the per-user key above is switched off.
                    mEditor.putBoolean("com.fenvidex.app.fenvidex.existinguser", true);
                    mEditor.apply();
                    FenvidexApplication.getInstance().sessionExpireToast();
                } else if (action.trim().equals("newvideoadded".trim())) {
                    // A new video also raises the article flag, so both indicators report fresh
                    // content.
                    mEditor = mSharedPreferences.edit();
                    mEditor.putBoolean("com.fenvidex.app.fenvidex.newarticleavailable", true);
                    mEditor.putBoolean("newvideoavailable", true);
                    mEditor.apply();
                }

                // Runs after every branch, including unknown fields.
                mPresenter.invalidateVolleyCache();
            }
        });
    }

    /**
     * The video task reads videoThumbnailUrl, videoTitle, videoId, videoDescription,
     * videoPublishedDate and videoViewCount from this JSON.
     */
    @Override
    public void setVideoDetails(JSONObject jsonObject) {
        new createNotificationVideo(jsonObject).execute();
    }

    /**
     * The post task reads postFeaturedImage, postTitle, postDate and postId from this JSON, and
     * falls back to the error notification when any step fails.
     */
    @Override
    public void setPostDetails(JSONObject jsonObject) {
        new createNotificationPost(jsonObject).execute();
    }


    /**
     * Builds the notification from the raw intent extras alone.
     */
    @Override
    public void postOnError() {
        new createNotificationPostError().execute();
    }


    /**
     * Cancels the presenter's pending requests when the service is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.cancelRequests();
    }

    /**
     * Downloads the thumbnail on a background thread. Then, on the main thread, it builds a
     * collapsed and an expanded custom view and posts a notification that opens
     * VideoPlayerActivity.
     */
    private class createNotificationVideo extends AsyncTask<Void, Void, Void> {
        private JSONObject mJsonObject;
        Bitmap remote_picture = null;

        createNotificationVideo(JSONObject jsonObject) {
            mJsonObject = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // On any IO or JSON error the picture stays null, and the notification is still posted
            // without an image.
            try {
                URL url = new URL(mJsonObject.getString("videoThumbnailUrl"));
                InputStream stream = (InputStream) url.getContent();
                remote_picture = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            String uniqueNumber = String.valueOf((int) System.currentTimeMillis());
            // Takes four digits of the truncated millisecond clock, dropping the last one: for
            // "1234567890", substring(5, 9) gives 6789. Ids range from 0 to 9999 and cycle every
            // 100 seconds.
            int notificationId = Integer.parseInt(uniqueNumber.substring(uniqueNumber.length() - 5, uniqueNumber.length() - 1));

            Intent launchVideoIntent = new Intent(NotificationService.this, VideoPlayerActivity.class);
            try {
                String notification_title = mJsonObject.getString("videoTitle");
                launchVideoIntent.putExtra("com.fenvidex.app.fenvidex.videoid", mJsonObject.getString("videoId"));
                launchVideoIntent.putExtra("com.fenvidex.app.fenvidex.videotitle", mJsonObject.getString("videoTitle"));
                launchVideoIntent.putExtra("com.fenvidex.app.fenvidex.videodescription", mJsonObject.getString("videoDescription"));
                launchVideoIntent.putExtra("com.fenvidex.app.fenvidex.videopublisheddate",
                        mJsonObject.getLong("videoPublishedDate"));
                launchVideoIntent.putExtra("com.fenvidex.app.fenvidex.videocount",
                        UtilsFunctions.formatCounts(BigInteger.valueOf(mJsonObject.getLong("videoViewCount"))));
                launchVideoIntent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.NOTIFICATION);

                // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK
                // replaces whatever task that activity already had.
                launchVideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // A fresh request code per notification keeps the PendingIntents distinct, so
                // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification
                // still on screen.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), launchVideoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext());
                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.expanded_notification_video_view);
                RemoteViews collaspedView = new RemoteViews(getPackageName(), R.layout.collasped_notification_video);

                // Shows the posting time, for example "03:07 PM", in the collapsed view only.
                DateFormat dateStamp = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                String dateString = dateStamp.format(new Date());

                collaspedView.setTextViewText(R.id.post_title, notification_title);
                collaspedView.setTextViewText(R.id.timestamp, dateString);

                expandedView.setTextViewText(R.id.post_title, notification_title);
                expandedView.setImageViewBitmap(R.id.post_image, remote_picture);

                notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_notify_fenvidex))
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_stat_notify_fenvidex)
                        .setCustomContentView(collaspedView)
                        .setCustomBigContentView(expandedView)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                Notification notificationbuild = notification.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, notificationbuild);
            } catch (Exception e) {
                // A missing JSON key skips the notification entirely; the error is only logged.
                Crashlytics.logException(e);
            }
        }
    }


    /**
     * Loads the featured image through Glide. Only when the image loads and every field reads does
     * it post a notification that opens FeedsViewerActivity with the post fields; otherwise it
     * hands over to createNotificationPostError.
     */
    private class createNotificationPost extends AsyncTask<Void, Void, Void> {
        private JSONObject mJsonObject;
        Bitmap remote_picture = null;

        createNotificationPost(JSONObject jsonObject) {
            mJsonObject = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // get blocks until Glide delivers the bitmap, which is why this runs in
                // doInBackground. The target size is the window width by half of it, for example
                // 1080 by 540.
                remote_picture = Glide.with(getApplicationContext())
                        .load(UtilsFunctions.replaceWithCDN(mJsonObject.getString("postFeaturedImage")))
                        .asBitmap()
                        .into(FenvidexApplication.getInstance().windowWidth(), (int) (0.5 * FenvidexApplication.getInstance().windowWidth()))
                        .get();
            } catch (Exception e) {
                // Any failure leaves the picture null, which routes the push to the error
                // notification.
                Crashlytics.logException(new Throwable(e));
                remote_picture = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (remote_picture != null) {
                String uniqueNumber = String.valueOf((int) System.currentTimeMillis());
                int notificationId = Integer.parseInt(uniqueNumber.substring(uniqueNumber.length() - 5, uniqueNumber.length() - 1));

                Intent launchPostIntent = new Intent(NotificationService.this, FeedsViewerActivity.class);
                try {
                    String notificationTitle = mJsonObject.getString("postTitle");
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.posttitle", mJsonObject.getString("postTitle"));
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.postdate", mJsonObject.getInt("postDate"));
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.postfeaturedimage", mJsonObject.getString("postFeaturedImage"));
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.postid", mJsonObject.getInt("postId"));
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.NOTIFICATION);
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.notificationfromurl", false);
                    // Reads the service's mIntent, that is, whichever intent onHandleIntent stored
                    // last, not one captured along with this post.
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.posturl", mIntent.getStringExtra("notificationData"));
                    int notificationPostId = mJsonObject.getInt("postId");

                    launchPostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), launchPostIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext());
                    RemoteViews expandedView = new RemoteViews(NotificationService.this.getPackageName(), R.layout.expanded_notification_post_view);
                    RemoteViews collaspedView = new RemoteViews(NotificationService.this.getPackageName(), R.layout.collasped_notification_post);

                    DateFormat dateStamp = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                    String dateString = dateStamp.format(new Date());

                    collaspedView.setTextViewText(R.id.post_title, notificationTitle);
                    collaspedView.setTextViewText(R.id.timestamp, dateString);

                    expandedView.setTextViewText(R.id.post_title, notificationTitle);
                    expandedView.setImageViewBitmap(R.id.post_image, remote_picture);

                    notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_notify_fenvidex))
                            .setContentIntent(resultPendingIntent)
                            .setAutoCancel(true)
                            .setSmallIcon(R.drawable.ic_stat_notify_fenvidex)
                            .setCustomContentView(collaspedView)
                            .setCustomBigContentView(expandedView)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                    Notification notificationbuild = notification.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(notificationId, notificationbuild);

                    CustomEvent topicEvent = new CustomEvent("Notification received by users");
                    topicEvent.putCustomAttribute("Topic", mJsonObject.getString("postTitle"));
                    Answers.getInstance().logCustom(topicEvent);
                    // After the notification is shown, prefetches using this post's id and the
                    // datasets extra.
                    mPresenter.prefetchData(notificationPostId,
                            new JSONObject(mIntent.getStringExtra("datasets")));

                } catch (Exception e) {
                    // Graceful failure in case of another error.
                    new createNotificationPostError().execute();
                    Crashlytics.logException(e);
                }
            } else {
                // Without an image no post-style notification is shown. The error task tries again
                // with the intent's own image.
                new createNotificationPostError().execute();
            }
        }
    }


    /**
     * Builds a notification only from the intent extras notificationImage, notificationTitle and
     * notificationData. If its image also fails to load, nothing is shown.
     */
    private class createNotificationPostError extends AsyncTask<Void, Void, Void> {
        Bitmap remote_picture;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Uses the same blocking Glide load and size as the post task, but with the
                // intent's notificationImage.
                remote_picture = Glide.with(getApplicationContext())
                        .load(UtilsFunctions.replaceWithCDN(mIntent.getStringExtra("notificationImage")))
                        .asBitmap()
                        .into(FenvidexApplication.getInstance().windowWidth(), (int) (0.5 * FenvidexApplication.getInstance().windowWidth()))
                        .get();
            } catch (Exception e) {
                Crashlytics.logException(new Throwable(e));
                remote_picture = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (remote_picture != null) {
                String uniqueNumber = String.valueOf((int) System.currentTimeMillis());
                int notificationId = Integer.parseInt(uniqueNumber.substring(uniqueNumber.length() - 5, uniqueNumber.length() - 1));

                Intent launchPostIntent = new Intent(NotificationService.this, FeedsViewerActivity.class);
                try {
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.posturl", mIntent.getStringExtra("notificationData"));
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.NOTIFICATION);
                    // Set to true here because only the post URL is passed, and none of the post
                    // fields.
                    launchPostIntent.putExtra("com.fenvidex.app.fenvidex.notificationfromurl", true);

                    launchPostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), launchPostIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext());
                    RemoteViews expandedView = new RemoteViews(NotificationService.this.getPackageName(), R.layout.expanded_notification_post_view);
                    RemoteViews collaspedView = new RemoteViews(NotificationService.this.getPackageName(), R.layout.collasped_notification_post);

                    DateFormat dateStamp = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                    String dateString = dateStamp.format(new Date());
                    String notificationTitle = mIntent.getStringExtra("notificationTitle");
                    collaspedView.setTextViewText(R.id.post_title, notificationTitle);
                    collaspedView.setTextViewText(R.id.timestamp, dateString);

                    expandedView.setTextViewText(R.id.post_title, notificationTitle);
                    expandedView.setImageViewBitmap(R.id.post_image, remote_picture);

                    notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_notify_fenvidex))
                            .setContentIntent(resultPendingIntent)
                            .setAutoCancel(true)
                            .setSmallIcon(R.drawable.ic_stat_notify_fenvidex)
                            .setCustomContentView(collaspedView)
                            .setCustomBigContentView(expandedView)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                    Notification notificationbuild = notification.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(notificationId, notificationbuild);

                    // Uses prefetch id 0, since no post id is known on this path.
                    mPresenter.prefetchData(0,
                            new JSONObject(mIntent.getStringExtra("datasets")));

                    CustomEvent topicEvent = new CustomEvent("Notification received by users on error");
                    topicEvent.putCustomAttribute("Topic", mIntent.getStringExtra("notificationData"));
                    Answers.getInstance().logCustom(topicEvent);
                } catch (Exception e) {
                    // Any exception, including a missing or bad datasets extra, is only logged. By
                    // that point the notification may already be shown.
                    Crashlytics.logException(e);
                }
            }
        }
    }
}
