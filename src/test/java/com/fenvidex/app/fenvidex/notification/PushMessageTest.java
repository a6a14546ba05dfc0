/*
 * Checks how pushes are handled end to end: each test builds a Firebase messaging intent from
 * key/value pairs, runs PushMessageHandler on it, then runs NotificationService and checks the
 * notifications posted, the Realm rows cached and the shared preference flags set. Setup before
 * each test makes the device report a discharging battery and makes image URLs return their raw
 * stream. All tests share one Realm instance taken from the app, and they poll with waitFor until
 * the asynchronous work shows its result.
 */
package com.fenvidex.app.fenvidex.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.FrameLayout;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.fcm.PushMessageHandler;
import com.fenvidex.app.fenvidex.feedsviewer.FeedsViewerActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.FeedDetailsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.HomeFeedsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.UserInterestModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.splash.SplashActivity;
import com.fenvidex.app.fenvidex.videos.videoplayer.VideoPlayerActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class PushMessageTest extends AppTest {

    /**
     * Sent as the notificationData of the post push, and expected back as the posturl extra of the
     * notification's target intent.
     */
    private static final String POST_URL = "https://app.newsportal.example/new-budget-phone-brings-a-week-of-battery-life/";

    /**
     * Shared by details() and the cache assertions, so every query in a test reads the same Realm
     * instance.
     */
    private final Realm realm = app().providesRealmInstance();

    @Before
    public void deviceAsAndroidHasIt() {
        // Sticky, so a receiver registered later for ACTION_BATTERY_CHANGED still gets this intent
        // with status discharging.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // As on Android, URL.getContent() of an image is its stream (the JVM would decode it).
        try {
            // The factory ignores the MIME type and returns the connection's input stream for
            // every content type. The JVM allows the factory to be set once, so a second call
            // throws the Error caught below.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /** Delivers a push as the platform does, then runs the service it starts. */
    private void push(String... data) throws Exception {
        // Carries the action that Firebase messaging intents use, so the handler treats this
        // intent as an incoming message.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // data is read as alternating key and value, so it must have an even length; for example,
        // push("field", "articles") puts the extra field=articles.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // The handler is created and started once, with flags 0 and startId 1, before the service
        // it starts is run.
        Robolectric.buildService(PushMessageHandler.class, intent).create().startCommand(0, 1);
        runService(NotificationService.class);
    }

    /**
     * Lists every notification posted so far, as recorded by the Robolectric shadow of
     * NotificationManager.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * A result of size 1 means the post's details are cached.
     */
    private RealmResults<FeedDetailsModel> details(int postId) {
        return realm.where(FeedDetailsModel.class).equalTo("postId", postId).findAll();
    }

    /**
     * For example, post(101, "Battery news", 1718000000) gives {"postId":101,"postTitle":"Battery
     * news","postDate":1718000000,"postFeaturedImage":"x.png"}. The title goes in unescaped, so it
     * must contain no quote or backslash.
     */
    private static String post(int postId, String title, int date) {
        return "{\"postId\":" + postId + ",\"postTitle\":\"" + title + "\",\"postDate\":" + date
                + ",\"postFeaturedImage\":\"x.png\"}";
    }

    @Test
    public void postArticleShowsANotificationThatOpensThePost() throws Exception {
        push("field", "articles", "notificationType", "post", "notificationData", POST_URL,
                "notificationTitle", "Battery news", "datasets", post(101, "Battery news", 1718000000));

        waitFor("the post notification", () -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        // The remote view is inflated into a throwaway FrameLayout to read its text. That text
        // starts with the full headline rather than the pushed notificationTitle "Battery news".
        assertTrue(texts(notification.contentView.apply(app(), new FrameLayout(app())))
                .startsWith("New budget phone brings a week of battery life\n"));
        // The saved intent is the one wrapped in the notification's PendingIntent, so it shows
        // where a tap would lead.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FeedsViewerActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(101, target.getIntExtra(P + "postid", 0));
        assertEquals(POST_URL, target.getStringExtra(P + "posturl"));
        assertTrue(prefs().getBoolean(P + "newarticleavailable", false));
    }

    @Test
    public void videoArticleShowsANotificationThatOpensThePlayer() throws Exception {
        // The push carries only the video id; the headline asserted below does not come from the
        // push itself.
        push("field", "articles", "notificationType", "video", "notificationData", "vAnd0000001");

        waitFor("the video notification", () -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertTrue(texts(notification.contentView.apply(app(), new FrameLayout(app())))
                .startsWith("How to free up storage on an Android phone\n"));
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoPlayerActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("vAnd0000001", target.getStringExtra(P + "videoid"));
        // This flag's key has no P prefix, unlike the article flag.
        assertTrue(prefs().getBoolean("newvideoavailable", false));
    }

    @Test
    public void feedPushesCacheAndRefreshPosts() throws Exception {
        // In the background the pushed post alone is cached.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        // IMPORTANCE_CACHED, with the app's own package in pkgList, makes the app look as if it
        // were in the background.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        background.pkgList = new String[]{app().getPackageName()};
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        push("field", "cachehomefeeds", "notificationData", "102", "datasets", post(102, "Library lab", 1717992081));
        // Exactly one HomeFeedsModel row for post 102 proves the pushed post was stored.
        waitFor("the pushed post cached", () -> realm.where(HomeFeedsModel.class).equalTo("postId", 102).findAll().size() == 1);
        assertTrue(prefs().getBoolean(P + "newarticleavailable", false));

        // In the foreground the posts newer than the cache are fetched, with their details.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Post 101 is newer than the cached post 102, whose date is 1717992081, so this is the
        // case in which newer posts are fetched.
        push("field", "cachehomefeeds", "notificationData", "101", "datasets", post(101, "Battery news", 1718000000));
        waitFor("the newer post prefetched", () -> details(101).size() == 1);
        // Two rows: post 102 from the background push plus the fetched post 101.
        assertEquals(2, realm.where(HomeFeedsModel.class).findAll().size());
        // The stored title is the full headline, not the pushed "Battery news", which shows the
        // row came from the fetch and not from the push data.
        assertEquals("New budget phone brings a week of battery life",
                realm.where(HomeFeedsModel.class).equalTo("postId", 101).findAll().get(0).getPostTitle());

        // Stale details for post 103; the updatefeeds push must replace them.
        new LocalDataSource().addFeedDetailsToCache(103, "old link", "old text");
        push("field", "updatefeeds", "notificationData", "103");
        // The wait ends only once the link is the real post URL rather than "old link".
        waitFor("the post's details refreshed", () -> details(103).size() == 1
                && details(103).get(0).getPostLink().endsWith("/telescope-spots-a-small-moon-around-a-distant-planet/"));
    }

    @Test
    public void twoPushesInQuickSuccessionActEachOnItsOwnData() throws Exception {
        // Both handlers run before any NotificationService exists, so that service gets two queued
        // start intents.
        Robolectric.buildService(PushMessageHandler.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("field", "updateVersion").putExtra("notificationData", "9.9")).create().startCommand(0, 1);
        Robolectric.buildService(PushMessageHandler.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("field", "newvideoadded")).create().startCommand(0, 1);
        // Both reach the running service before the main thread runs the work it posts.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        // The second start goes to the same service instance with startId 2.
        service.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 2);
        // Polls for up to 15 s until the service has called stopSelf with id 2, which means the
        // work of the second start is done. A timeout does not fail here; the assertions below
        // catch it.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(service.get()).getStopSelfId() != 2 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        waitFor("the video flag", () -> prefs().getBoolean("newvideoavailable", false));
        // The updateVersion push with version 9.9 stores isappuptodate as false.
        assertFalse(prefs().getBoolean(P + "isappuptodate", true));
    }

    @Test
    public void flagPushesSetTheFlagsAndResetTheSession() throws Exception {
        push("field", "updateVersion", "notificationData", "9.9");
        push("field", "newvideoadded");
        waitFor("the flags", () -> !prefs().getBoolean(P + "isappuptodate", true)
                && prefs().getBoolean("newvideoavailable", false));
        // Asserted true here although neither push was an article push.
        assertTrue(prefs().getBoolean(P + "newarticleavailable", false));

        logIn(7);
        new LocalDataSource().addInterestedCategory(7, 1);
        idle();
        push("field", "resetSession");
        // With a default of true, the wait ends only once the key P + "7" has been stored as
        // false.
        waitFor("the session reset", () -> !prefs().getBoolean(P + "7", true));
        idle();
        assertTrue(prefs().getBoolean(P + "existinguser", false));
        // The interest added for user 7 is gone after the reset.
        assertEquals(0, realm.where(UserInterestModel.class).findAll().size());
        assertEquals("Your session has been expired!.\nPlease wait while we refreshing your session!", ShadowToast.getTextOfLatestToast());
        // Advances the clock 3.5 s so that the delayed move to SplashActivity runs.
        idleFor(3500);
        nextStarted(SplashActivity.class);
    }
}
