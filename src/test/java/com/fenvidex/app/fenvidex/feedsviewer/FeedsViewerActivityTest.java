/*
 * Checks FeedsViewerActivity, the pager that shows one post per page. Opened from Home, it starts
 * at the tapped row and fetches ten more posts by the time the user pages to index 7 of 10. On
 * back it hands the longer list and the last post date back to Home. A page request that failed
 * while offline is retried on the next swipe. Opened from a notification, it loads a post by URL,
 * adds older posts and starts Home on back. currentPage reads the HTML of the pager's current
 * fragment, so tests can wait for a post's phrase.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.FeedSource;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.Feed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import server.AppServer;

public class FeedsViewerActivityTest extends AppTest {

    /** The HTML the pager's current page loaded, or "" before it has. */
    static String currentPage(ViewPager pager) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return loaded(page.getView().findViewById(R.id.webView));
    }

    @Test
    public void homePostOpensThePagerWhichPagesOnAndHandsTheListBack() throws Exception {
        logIn(7);
        prefs().edit().putLong(P + "lastvideoat", 0L).apply(); // no video or share card in the feed
        HomeActivity home = launch(HomeActivity.class);
        final RecyclerView feeds = view(home, R.id.feeds);
        // Home must list at least ten posts before a row is tapped, so that the viewer gets a full
        // page.
        waitFor("the home feed", () -> feeds.getAdapter().getItemCount() >= 10);
        feeds.scrollToPosition(2);
        idleFor(100);
        feeds.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Home starts the viewer for a result, with request code 1, which is how it takes the list
        // back later.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        FeedsViewerActivity viewer = launch(FeedsViewerActivity.class, parceled(started.intent));
        final ViewPager pager = view(viewer, R.id.feeds_container);
        // All ten rows are handed to the viewer, and the pager opens on the tapped row.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        waitFor("post 103 on the page", () -> currentPage(pager).contains("tiny moon circling"));

        // Sets each index from 3 to 7 in turn, as swipes would; by index 7 of 10 the viewer must
        // have asked for the next ten posts.
        for (int page = 3; page <= 7; page++) {
            pager.setCurrentItem(page);
        }
        waitFor("the next ten posts", () -> pager.getAdapter().getCount() == 20);
        // The fetched posts are appended after the current ones, so the current index stays at 7.
        assertEquals(7, pager.getCurrentItem());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        Intent result = parceled(shadowOf(viewer).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The result is delivered to Home by hand, and Home then holds all twenty posts.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(20, feeds.getAdapter().getItemCount());
        assertEquals(1717849539, result.getIntExtra(P + "lastpostat", 0)); // post 120, the 20th
        row(feeds, 19); // Home's next page goes on after the handed-back posts
        waitFor("Home's next page", () -> feeds.getAdapter().getItemCount() == 30);
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextSwipe() throws Exception {
        logIn(7);
        ArrayList<Object> feeds = new ArrayList<>();
        // The first page of category 1, as the server returns it, turned into Feed rows the way
        // the category list builds them.
        JSONArray posts = server.store().postsByCategory(new JSONObject().put("categoryId", 1).put("lastPostAt", 0))
                .getJSONArray("datasets");
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            feeds.add(new Feed(post.getInt("id"), "", post.getInt("postId"), post.getString("postTitle"), post.getInt("postDate")));
        }
        // As a category list opens it.
        FeedsViewerActivity viewer = launch(FeedsViewerActivity.class, new Intent(app(), FeedsViewerActivity.class)
                .putExtra(P + "feeds", feeds).putExtra(P + "feedinitiater", FeedInitiater.FEEDS)
                .putExtra(P + "feedsource", FeedSource.CATEGORY).putExtra(P + "categoryid", 1));
        final ViewPager pager = view(viewer, R.id.feeds_container);
        // The port is kept so the server can come back on the same address after it is stopped.
        final int port = server.port();
        // The flag is raised once a category request finishes, here by failing while the server is
        // down.
        final boolean[] failed = requestFinished("/postfeedsby-category/");
        server.stop();
        // Index 7 asks for the next page while the server is down.
        pager.setCurrentItem(7);
        waitFor("the failed page", () -> failed[0]);

        server = AppServer.start(port);
        // The next page change must retry the failed request; the count reaching 20 shows that it
        // did.
        pager.setCurrentItem(8);
        waitFor("the page on the next swipe", () -> pager.getAdapter().getCount() == 20);
    }

    @Test
    public void notificationOpensThePostByUrlThenOlderPostsAndGoesHomeOnBack() throws Exception {
        logIn(7);
        // A tapped notification carries a URL instead of a list, the NOTIFICATION initiator, the
        // from-URL flag and a fresh task.
        Intent tapped = new Intent(app(), FeedsViewerActivity.class)
                .putExtra(P + "posturl", "https://app.newsportal.example/new-budget-phone-brings-a-week-of-battery-life/")
                .putExtra(P + "feedinitiater", FeedInitiater.NOTIFICATION)
                .putExtra(P + "notificationfromurl", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        FeedsViewerActivity viewer = launch(FeedsViewerActivity.class, tapped);
        final ViewPager pager = view(viewer, R.id.feeds_container);
        // Eleven pages: post 101 itself plus ten older posts.
        waitFor("post 101 and older posts", () -> pager.getAdapter().getCount() == 11);
        waitFor("post 101 on the page", () -> currentPage(pager).contains("seven days between charges"));

        // There is no Home beneath this screen in its task, so back starts Home.
        viewer.onBackPressed();
        assertNotNull(nextStarted(HomeActivity.class));
        assertTrue(viewer.isFinishing());
    }
}
