/*
 * Checks HomeActivity's feed and drawer against the test server and the Realm database. Cached
 * rows appear first and newer served posts go on top. Pull-to-refresh refetches only when the
 * newarticleavailable preference is set, and paging at the end retries after a failure. A video
 * card and a share card sit among the posts, and a card's bookmark is stored in Realm only once
 * the server accepts it. Each drawer item opens its screen, and logout clears the session. newUser
 * signs a guest up on the server and logs it in. cache writes HomeFeedsModel rows before Home
 * launches. Tests stop and restart the server on the same port to take the app offline and back.
 */
package com.fenvidex.app.fenvidex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.aboutus.AboutUsActivity;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.bookmark.BookmarkActivity;
import com.fenvidex.app.fenvidex.category.CategoryActivity;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.contactus.ContactUsActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.HomeFeedsModel;
import com.fenvidex.app.fenvidex.profile.ProfileActivity;
import com.fenvidex.app.fenvidex.splash.SplashActivity;
import com.fenvidex.app.fenvidex.videos.VideosActivity;
import com.fenvidex.app.fenvidex.videos.videoplayer.VideoPlayerActivity;

import io.realm.Realm;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

public class HomeActivityTest extends AppTest {

    /**
     * Expected at row 0 whenever the served posts are shown above any cached ones.
     */
    public static final String POST_101 = "New budget phone brings a week of battery life";

    /** A user the server knows, logged in on this device. */
    public int newUser() throws Exception {
        // The id comes from the server's signup reply, so the device and the server refer to the
        // same user.
        int userId = server.store().guestSignUp().getJSONObject("datasets").getInt("userId");
        logIn(userId);
        return userId;
    }

    /** Home feed rows kept from an earlier visit. */
    static void cache(final int postId, final String title, final int postDate) {
        // The async transaction commits off the main thread; the idle() call after it is relied on
        // so that the row exists before the caller goes on.
        app().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // postId is the Realm primary key, so caching the same id twice in one test would
                // fail.
                HomeFeedsModel row = realm.createObject(HomeFeedsModel.class, postId);
                row.setPostTitle(title);
                row.setPostDate(postDate);
                row.setPostFeaturedImage("");
            }
        });
        idle();
    }

    @Test
    public void cachedFeedShowsFirstThenServedPostsAbove() throws Exception {
        newUser();
        cache(104, "Folding phones, as saved", 1717976243);
        cache(105, "Coast road chargers, as saved", 1717968324);
        cache(106, "Lettuce in orbit, as saved", 1717960405);
        HomeActivity home = launch(HomeActivity.class);
        final RecyclerView feeds = view(home, R.id.feeds);
        // Cached rows show at once, before any server reply.
        assertTrue(feeds.getAdapter().getItemCount() >= 3);

        // Three served posts go above the three cached rows, making six, with the first cached row
        // at index 3.
        waitFor("newer served posts", () -> feeds.getAdapter().getItemCount() == 6);
        assertTrue(texts(row(feeds, 0)).startsWith(POST_101));
        assertTrue(texts(row(feeds, 1)).startsWith("City library opens a free coding lab"));
        assertTrue(texts(row(feeds, 3)).startsWith("Folding phones, as saved"));
        // Served posts are cached too, so Realm ends with all six rows.
        assertEquals(6, app().providesRealmInstance().where(HomeFeedsModel.class).findAll().size());
        assertFalse(((SwipeRefreshLayout) view(home, R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void pullToRefreshOnceOnlineThenPagingAtTheEndAlsoAfterAFailedPage() throws Exception {
        newUser();
        // Posts 104 to 114 are cached, each dated 7919 s before the previous one; for example, 114
        // gets 1717976243 - 10 * 7919 = 1717897053, so the rows sort from 104 down.
        for (int postId = 104; postId <= 114; postId++) {
            cache(postId, "Saved post " + postId, 1717976243 - (postId - 104) * 7919);
        }
        int port = server.port();
        // With the server down before launch, Home can only show the eleven cached rows.
        server.stop();
        HomeActivity home = launch(HomeActivity.class);
        final RecyclerView feeds = view(home, R.id.feeds);
        SwipeRefreshLayout refresh = view(home, R.id.refresh_layout);
        waitFor("the cached feed", () -> feeds.getAdapter().getItemCount() == 11);

        server = AppServer.start(port);
        pull(refresh); // nothing new announced: the list stays
        assertEquals(11, feeds.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());

        // With the flag set, the pull fetches three newer posts on top (11 + 3 = 14) and clears
        // the flag.
        prefs().edit().putBoolean(P + "newarticleavailable", true).apply();
        pull(refresh);
        waitFor("the newer posts on top", () -> feeds.getAdapter().getItemCount() == 14);
        assertTrue(texts(row(feeds, 0)).startsWith(POST_101));
        assertFalse(prefs().getBoolean(P + "newarticleavailable", true));

        server.stop(); // a page asked for offline fails; scrolling again once online gets it
        // The count is recorded so that only a toast shown after this point counts as the failure.
        final int toasts = ShadowToast.shownToastCount();
        // Reaching the last row, index 13, asks for the next page, which fails while offline.
        row(feeds, 13);
        waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts);
        server = AppServer.start(port);
        // Scrolling away and back to the last row triggers the retry, which appends ten posts: 14
        // + 10 = 24.
        feeds.scrollBy(0, -10);
        row(feeds, 13);
        waitFor("the next page", () -> feeds.getAdapter().getItemCount() == 24);
        // The new page starts at index 14, right after the last existing row.
        assertTrue(texts(row(feeds, 14)).startsWith("Small shops report a busy holiday season"));
    }

    @Test
    public void videoCardOpensThePlayerAndTheShareCardSharesOrGoesAwayForAWeek() throws Exception {
        newUser();
        HomeActivity home = launch(HomeActivity.class);
        final RecyclerView feeds = view(home, R.id.feeds);
        // Twelve rows: ten posts, with the video card at 6 and the share card at 8.
        waitFor("the feed with its cards", () -> feeds.getAdapter().getItemCount() == 12);

        // A tap on the card and a tap on its play button both start the player with the same video
        // id and the FEEDS initiator.
        row(feeds, 6).performClick();
        Intent player = nextStarted(VideoPlayerActivity.class);
        assertEquals("vGen0000013", player.getStringExtra(P + "videoid"));
        assertEquals("First look at the week of battery budget phone", player.getStringExtra(P + "videotitle"));
        assertEquals(FeedInitiater.FEEDS, player.getSerializableExtra(P + "feedinitiater"));
        row(feeds, 6).findViewById(R.id.play_video).performClick();
        assertEquals("vGen0000013", nextStarted(VideoPlayerActivity.class).getStringExtra(P + "videoid"));

        row(feeds, 8).findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text points to the app's store listing by its package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.fenvidex.app.fenvidex"));

        View dismiss = row(feeds, 8).findViewById(R.id.dismiss_card);
        // The second tap must not remove another row, so 12 - 1 = 11.
        dismiss.performClick();
        dismiss.performClick(); // a quick second tap, before the list is laid out again
        assertEquals(11, feeds.getAdapter().getItemCount());
        long now = System.currentTimeMillis() / 1000;
        // The dismissal time is stored in seconds and must be within five seconds of now.
        assertTrue(now - prefs().getLong(P + "shareddismisstime", 0) < 5);

        // A new Home still shows the video card at 6, but while the stored dismissal is recent,
        // row 8 no longer holds the share card.
        HomeActivity again = launch(HomeActivity.class);
        final RecyclerView feedsAgain = view(again, R.id.feeds);
        waitFor("the cached feed with the video card", () -> feedsAgain.getAdapter().getItemCount() == 11);
        assertTrue(texts(row(feedsAgain, 6)).contains("First look at the week"));
        assertNull(row(feedsAgain, 8).findViewById(R.id.share_app));
    }

    @Test
    public void bookmarkOnAHomeCardReachesServerAndDatabaseOnlyWhenTheServerTakesIt() throws Exception {
        int user = newUser();
        HomeActivity home = launch(HomeActivity.class);
        final RecyclerView feeds = view(home, R.id.feeds);
        waitFor("the feed", () -> feeds.getAdapter().getItemCount() == 12);

        row(feeds, 0).findViewById(R.id.post_bookmark).performClick();
        // The icon fills at once, while the Realm row appears only after the server's reply.
        assertEquals(R.drawable.ic_bookmark_filled, iconOf(row(feeds, 0)));
        waitFor("the bookmark in the database", () -> app().providesRealmInstance().where(BookmarkPostModel.class)
                .equalTo("userId", user).equalTo("postId", 101).findAll().size() == 1);
        assertEquals("[101]", server.store().bookmarksOf(user).toString());
        assertTrue(prefs().getBoolean(P + "newbookmark", false));
        feeds.getAdapter().notifyItemChanged(0); // drawn again, as after scrolling it away and back
        assertEquals(R.drawable.ic_bookmark_filled, iconOf(row(feeds, 0)));

        // A second tap removes the bookmark from Realm and the server and turns the icon back to
        // the outline.
        row(feeds, 0).findViewById(R.id.post_bookmark).performClick();
        waitFor("the bookmark gone", () -> app().providesRealmInstance().where(BookmarkPostModel.class).findAll().size() == 0);
        assertTrue(server.store().bookmarksOf(user).isEmpty());
        assertEquals(R.drawable.ic_bookmark, iconOf(row(feeds, 0)));

        logIn(user + 100); // a user the server does not know
        HomeActivity other = launch(HomeActivity.class);
        final RecyclerView otherFeeds = view(other, R.id.feeds);
        waitFor("the feed", () -> otherFeeds.getAdapter().getItemCount() == 12);
        row(otherFeeds, 1).findViewById(R.id.post_bookmark).performClick();
        // The server refuses, a no_success toast is shown and no Realm row is written.
        waitFor("the refusal", () -> app().getString(R.string.no_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, app().providesRealmInstance().where(BookmarkPostModel.class).findAll().size());
    }

    @Test
    public void drawerOpensEachScreenAndLogoutClearsTheSession() throws Exception {
        newUser();
        launch(SplashActivity.class);
        // Home is reached through Splash, so the clock is moved 1100 ms for Splash to start it.
        idleFor(1100);
        HomeActivity home = next(HomeActivity.class);
        final RecyclerView feeds = view(home, R.id.feeds);
        waitFor("the feed", () -> feeds.getAdapter().getItemCount() == 12);
        DrawerLayout drawer = view(home, R.id.drawer_layout);
        NavigationView nav = view(home, R.id.nav_view);

        view(home, R.id.appbar_menu).performClick();
        // The drawer's slide advances only when computeScroll runs, so up to twenty 50 ms steps
        // drive it by hand.
        for (int frame = 0; frame < 20 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            idleFor(50);
            drawer.computeScroll(); // what each drawn frame does
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The header shows the logged-in account's name and email on two lines.
        assertTrue(texts(nav.getHeaderView(0)).contains("Test User\ntest@mail.example"));
        nav.getHeaderView(0).performClick();
        assertNotNull(nextStarted(ProfileActivity.class));

        // Picking Home starts no screen.
        assertNull(choose(home, R.id.nav_home));
        assertEquals(AboutUsActivity.class.getName(), choose(home, R.id.about_us).getComponent().getClassName());
        assertEquals(ContactUsActivity.class.getName(), choose(home, R.id.contact_us).getComponent().getClassName());
        // About and Contact open on top of Home, which stays open.
        assertFalse(home.isFinishing());
        // Menu id 3 is a category item: it opens CategoryActivity with id 3 and the name Business
        // and finishes Home, so later picks use a freshly launched Home.
        Intent category = choose(home, 3);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(3, category.getIntExtra(P + "categoryid", 0));
        assertEquals("Business", category.getStringExtra(P + "category"));
        assertTrue(home.isFinishing());
        assertEquals(BookmarkActivity.class.getName(), choose(launch(HomeActivity.class), R.id.nav_bookmarks).getComponent().getClassName());
        assertEquals(VideosActivity.class.getName(), choose(launch(HomeActivity.class), R.id.nav_videos).getComponent().getClassName());

        HomeActivity last = launch(HomeActivity.class);
        // Logout starts nothing at first; it asks for confirmation, which the positive button
        // gives.
        assertNull(choose(last, R.id.logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(nextStarted(SignUpActivity.class));
        assertTrue(last.isFinishing());
        // Logout clears the login flag and the cached feed but keeps the six stored categories.
        assertFalse(prefs().getBoolean(P + "loggedin", true));
        assertEquals(0, app().providesRealmInstance().where(HomeFeedsModel.class).findAll().size());
        assertEquals(6, app().providesRealmInstance().where(CategoryModel.class).findAll().size());
    }

    @Test
    public void cardsFollowBookmarksMadeElsewhereAfterADrawerPickThatKeepsHomeOpen() throws Exception {
        int user = newUser();
        HomeActivity home = launch(HomeActivity.class);
        final RecyclerView feeds = view(home, R.id.feeds);
        waitFor("the feed", () -> feeds.getAdapter().getItemCount() == 12);
        // About leaves Home open, so the card checked below belongs to a running Home.
        assertNotNull(choose(home, R.id.about_us));

        tapBookmarkOnATagScreen();
        // Home's card must reflect the bookmark once it is back in front.
        waitFor("the card bookmarked", () -> iconOf(row(feeds, 0)) == R.drawable.ic_bookmark_filled);
        row(feeds, 0).findViewById(R.id.post_bookmark).performClick(); // the card takes it back
        // Tapping the card removes the bookmark on the server as well.
        waitFor("the bookmark gone", () -> server.store().bookmarksOf(user).isEmpty());
    }

    @Test
    public void guestDrawerOffersSignUpAndNoLogout() throws Exception {
        newUser();
        // With isskipped set, the header shows sign_up_user and hides user_info, a tap on it opens
        // sign-up, and the menu has no logout item.
        prefs().edit().putBoolean(P + "isskipped", true).apply();
        HomeActivity home = launch(HomeActivity.class);
        NavigationView nav = view(home, R.id.nav_view);
        idle();
        assertEquals(View.VISIBLE, nav.getHeaderView(0).findViewById(R.id.sign_up_user).getVisibility());
        assertEquals(View.GONE, nav.getHeaderView(0).findViewById(R.id.user_info).getVisibility());
        nav.getHeaderView(0).performClick();
        assertNotNull(nextStarted(SignUpActivity.class));
        assertNotNull(nav.getMenu().findItem(R.id.contact_us));
        assertNull(nav.getMenu().findItem(R.id.logout));
    }
}
