/*
 * Tests CategoryActivity, which shows one category's posts in pages of ten with a follow toggle in
 * its app bar. signUp makes a server user and logs in as that user; icon reads the toggle's
 * drawable; interestRows counts the user's Realm interest rows for category 1. The tests cover
 * opening the category from Home's drawer and paging through its posts. They also check following
 * and unfollowing with the server, Realm, interestscount and the messaging topic kept in step, and
 * that an unfollow below three interests is refused. Retrying a failed page and bookmark icons
 * that follow changes on other screens are covered too.
 */
package com.fenvidex.app.fenvidex.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedsAdapter;
import com.fenvidex.app.fenvidex.feedsviewer.FeedsViewerActivity;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.UserInterestModel;
import com.fenvidex.app.fenvidex.splash.SplashActivity;

import io.realm.Realm;

import server.AppServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class CategoryActivityTest extends AppTest {

    /**
     * Creates the server user and logs the app in as that user, returning the id used for the
     * server and Realm checks.
     */
    private int signUp() throws Exception {
        int userId = server.store().signUp(new JSONObject().put("userEmail", "reader@mail.example")
                .put("userPassword", "c2VjcmV0").put("userName", "Reader")).getJSONObject("datasets").getInt("userId");
        logIn(userId);
        return userId;
    }

    private static int icon(CategoryActivity category) {
        return drawableOf(view(category, R.id.appbar_follow));
    }

    private static int interestRows(int userId) {
        // Only category 1 is counted, so the result is 1 while the user follows it and 0 after
        // unfollowing.
        return app().providesRealmInstance().where(UserInterestModel.class).equalTo("userId", userId)
                .equalTo("categoryId", 1).findAll().size();
    }

    @Test
    public void drawerCategoryShowsItsPagedFeedAndIsFollowedThenUnfollowed() throws Exception {
        final int userId = signUp();
        launch(SplashActivity.class);
        // 1100 ms of idle lets Splash finish and start Home, which next then picks up.
        idleFor(1100);
        HomeActivity home = next(HomeActivity.class);
        idle();
        ((NavigationView) view(home, R.id.nav_view)).getMenu().performIdentifierAction(1, 0);
        idleFor(400);
        // Drawer menu id 1 opened the same category that later tests launch with categoryid 1 and
        // the title Technology.
        CategoryActivity category = next(CategoryActivity.class);
        assertEquals("Technology", ((TextView) view(category, R.id.appbar_title)).getText().toString());

        // Technology has 26 posts: pages of 10, 10 and 6.
        final RecyclerView feeds = view(category, R.id.feeds);
        final FeedsAdapter adapter = (FeedsAdapter) feeds.getAdapter();
        waitFor("the first page", () -> adapter.getFeeds().size() == 10);
        // Each scroll far past the end of the list loads the next page, and each wait names the
        // size that page should bring.
        feeds.scrollBy(0, 100000);
        waitFor("the second page", () -> adapter.getFeeds().size() == 20);
        feeds.scrollBy(0, 100000);
        waitFor("the last page", () -> adapter.getFeeds().size() == 26);
        // Index 25 is the last of the 26 posts, so its title checks that the final page holds the
        // right post.
        assertEquals("Solar powered benches let visitors charge devices", adapter.getFeeds().get(25).getmPostTitle());

        // ic_menu_add shows the category is not followed yet.
        assertEquals(R.drawable.ic_menu_add, icon(category));
        view(category, R.id.appbar_follow).performClick();
        // The icon switches as soon as it is clicked, before the server and Realm change, which is
        // why the checks below wait.
        assertEquals(R.drawable.ic_menu_checked, icon(category));
        waitFor("the interest on the server", () -> server.store().interestsOf(userId).contains(1));
        waitFor("the interest in the database", () -> interestRows(userId) == 1);
        // interestscount reads 4 after the follow and 3 after the unfollow, one step for each
        // click.
        assertEquals(4, prefs().getInt(P + "interestscount", 0));
        // Following also subscribes to the category's messaging topic, which the test checks in
        // the FirebaseMessaging log.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").toString().contains("Subscribed to /topics/technology"));

        view(category, R.id.appbar_follow).performClick();
        assertEquals(R.drawable.ic_menu_add, icon(category));
        waitFor("the interest gone from the server", () -> !server.store().interestsOf(userId).contains(1));
        waitFor("the interest gone from the database", () -> interestRows(userId) == 0);
        assertEquals(3, prefs().getInt(P + "interestscount", 0));
    }

    @Test
    public void lastOfTheMinimumInterestsIsNotUnfollowed() throws Exception {
        final int userId = signUp();
        // The user follows exactly categories 1 to 3, on the server, in Realm and in
        // interestscount, which is the minimum the screen allows.
        server.store().setInterests(new JSONObject().put("userId", userId).put("interests", "1,2,3"));
        Realm realm = app().providesRealmInstance();
        for (int categoryId = 1; categoryId <= 3; categoryId++) {
            UserInterestModel interest = realm.createObject(UserInterestModel.class);
            interest.setUserId(userId);
            interest.setCategoryId(categoryId);
        }
        prefs().edit().putInt(P + "interestscount", 3).apply();

        CategoryActivity category = launch(CategoryActivity.class, new Intent(app(), CategoryActivity.class)
                .putExtra(P + "categoryid", 1).putExtra(P + "category", "Technology"));
        idle();
        assertEquals(R.drawable.ic_menu_checked, icon(category));
        view(category, R.id.appbar_follow).performClick();
        // With interestscount at 3 the unfollow is refused with a toast, and the icon stays
        // checked.
        assertEquals("At least 3 interests required to personalize your feed.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_menu_checked, icon(category));
        assertEquals(3, prefs().getInt(P + "interestscount", 0));
        idle();
        // After idling nothing has been removed: one Realm row for category 1 and category 1 still
        // on the server.
        assertEquals(1, interestRows(userId));
        assertTrue(server.store().interestsOf(userId).contains(1));
    }

    @Test
    public void pageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        logIn(7);
        CategoryActivity category = launch(CategoryActivity.class, new Intent(app(), CategoryActivity.class)
                .putExtra(P + "categoryid", 1).putExtra(P + "category", "Technology"));
        final RecyclerView feeds = view(category, R.id.feeds);
        final FeedsAdapter adapter = (FeedsAdapter) feeds.getAdapter();
        waitFor("the first page", () -> adapter.getFeeds().size() == 10);

        // The port is kept so the restarted server answers at the same address the app calls.
        int port = server.port();
        server.stop();
        feeds.scrollBy(0, 100000);
        // The failed request for the second page shows a toast, which is what the wait looks for.
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        server = AppServer.start(port);
        // Scrolling up a little and back down asks for the failed page again; it must arrive from
        // the restarted server and bring 20 rows.
        feeds.scrollBy(0, -200);
        feeds.scrollBy(0, 100000);
        waitFor("the second page", () -> adapter.getFeeds().size() == 20);
    }

    @Test
    public void listFollowsBookmarksMadeElsewhereAfterADrawerPickThatKeepsItOpen() throws Exception {
        signUp();
        CategoryActivity category = launch(CategoryActivity.class, new Intent(app(), CategoryActivity.class)
                .putExtra(P + "categoryid", 1).putExtra(P + "category", "Technology"));
        final RecyclerView feeds = view(category, R.id.feeds);
        waitFor("the first page", () -> ((FeedsAdapter) feeds.getAdapter()).getFeeds().size() == 10);
        // About Us is picked from the drawer while the category stays open, so the list can still
        // see the change made below.
        assertNotNull(choose(category, R.id.about_us));
        assertFalse(category.isFinishing());

        tapBookmarkOnATagScreen();
        // Row 0 is post 101, bookmarked on the tag screen; its icon must fill without the list
        // being reloaded.
        waitFor("post 101 bookmarked", () -> iconOf(row(feeds, 0)) == R.drawable.ic_bookmark_filled);
    }

    @Test
    public void postBookmarkedOnItsPageIsUnbookmarkedByItsRowIcon() throws Exception {
        final int userId = signUp();
        CategoryActivity category = launch(CategoryActivity.class, new Intent(app(), CategoryActivity.class)
                .putExtra(P + "categoryid", 1).putExtra(P + "category", "Technology"));
        final RecyclerView feeds = view(category, R.id.feeds);
        waitFor("the first page", () -> ((FeedsAdapter) feeds.getAdapter()).getFeeds().size() == 10);
        // Clicking row 0 opens post 101's page in FeedsViewerActivity.
        row(feeds, 0).performClick();
        FeedsViewerActivity viewer = next(FeedsViewerActivity.class);
        ViewPager pager = view(viewer, R.id.feeds_container);
        // After idling, the pager's first fragment is taken from its adapter so that its
        // bookmark_post button can be clicked.
        idle();
        ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.bookmark_post).performClick();
        waitFor("the bookmark on the server", () -> server.store().bookmarksOf(userId).contains(101));
        // Back returns to the category, whose row must now show the bookmark made on the post
        // page.
        viewer.onBackPressed();

        waitFor("post 101 bookmarked", () -> iconOf(row(feeds, 0)) == R.drawable.ic_bookmark_filled);
        row(feeds, 0).findViewById(R.id.post_bookmark).performClick();
        // The row icon returns to the outline as soon as it is clicked; the removal on the server
        // is waited for afterwards.
        assertEquals(R.drawable.ic_bookmark, iconOf(row(feeds, 0)));
        waitFor("the bookmark gone from the server", () -> server.store().bookmarksOf(userId).isEmpty());
    }
}
