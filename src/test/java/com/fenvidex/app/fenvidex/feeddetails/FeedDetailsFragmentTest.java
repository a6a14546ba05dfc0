/*
 * Checks the page FeedDetailsFragment shows for post 101 inside FeedsViewerActivity. Content
 * fetched from the server is saved in Realm, and the bookmark and share buttons work. A post
 * already stored in Realm is shown together with its bookmark state. openPost101 launches the
 * viewer with a one-item list, as a category list would, and takes the fragment for pager position
 * 0. The helpers page and icon read that page's loaded HTML and its bookmark button's drawable.
 * Each test logs a user in first, because bookmark rows are matched on userId as well as postId.
 */
package com.fenvidex.app.fenvidex.feeddetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.FeedSource;
import com.fenvidex.app.fenvidex.feedsviewer.FeedsViewerActivity;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.FeedDetailsModel;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

public class FeedDetailsFragmentTest extends AppTest {

    private static final String TITLE = "New budget phone brings a week of battery life";

    /** Post 101's page, as a tap on it in a category list opens it. */
    private View openPost101() {
        ArrayList<Object> feeds = new ArrayList<>();
        // Arguments follow the order the category list uses: row id, an empty string, post id,
        // title and post date.
        feeds.add(new Feed(101, "", 101, TITLE, 1718000000));
        FeedsViewerActivity viewer = launch(FeedsViewerActivity.class, new Intent(app(), FeedsViewerActivity.class)
                .putExtra(P + "feeds", feeds).putExtra(P + "feedinitiater", FeedInitiater.FEEDS)
                .putExtra(P + "feedsource", FeedSource.CATEGORY).putExtra(P + "categoryid", 1));
        ViewPager pager = view(viewer, R.id.feeds_container);
        // instantiateItem at position 0 yields the fragment the pager made for the first page,
        // whose view the tests read.
        return ((FeedDetailsFragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
    }

    private static String page(View page) {
        return loaded(page.findViewById(R.id.webView));
    }

    private static int icon(View page) {
        return drawableOf(page.findViewById(R.id.bookmark_post));
    }

    @Test
    public void servedPostIsShownCachedBookmarkedAndShared() throws Exception {
        final int userId = server.store().signUp(new JSONObject().put("userEmail", "reader@mail.example")
                .put("userPassword", "c2VjcmV0").put("userName", "Reader")).getJSONObject("datasets").getInt("userId");
        logIn(userId);
        final View page = openPost101();
        waitFor("the post's content", () -> page(page).contains("seven days between charges"));
        Realm realm = app().providesRealmInstance();
        // A single FeedDetailsModel row for post 101 shows that the served content was cached
        // once.
        assertEquals(1, realm.where(FeedDetailsModel.class).equalTo("postId", 101).findAll().size());
        WebView webView = page.findViewById(R.id.webView);
        // Fires the client's page-start callback with the asset base URL; after it, the content
        // block must be visible and the title filled in.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "file:///android_asset/", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.feeds_content).getVisibility());
        assertEquals(TITLE, ((TextView) page.findViewById(R.id.post_title)).getText().toString());

        page.findViewById(R.id.bookmark_post).performClick();
        // The icon turns filled as soon as the button is tapped, while the server and Realm
        // updates arrive later, hence the two waits below.
        assertEquals(R.drawable.ic_menu_bookmark_filled, icon(page));
        waitFor("the bookmark on the server", () -> server.store().bookmarksOf(userId).contains(101));
        waitFor("the bookmark in the database", () ->
                realm.where(BookmarkPostModel.class).equalTo("userId", userId).equalTo("postId", 101).findAll().size() == 1);

        page.findViewById(R.id.share_post).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the title, a newline, then the post's portal URL.
        assertTrue(text, text.contains(TITLE + "\nhttps://app.newsportal.example/new-budget-phone-brings-a-week-of-battery-life/"));
    }

    @Test
    public void storedPostAndBookmarkComeFromTheDatabase() {
        logIn(7);
        Realm realm = app().providesRealmInstance();
        // Detail and bookmark rows are written straight into Realm for user 7 before the page
        // opens, so the page must read them from the database.
        FeedDetailsModel details = realm.createObject(FeedDetailsModel.class);
        details.setPostId(101);
        details.setPostDetail("<p>Kept for reading offline.</p>");
        details.setPostLink("https://app.newsportal.example/kept/");
        BookmarkPostModel bookmark = realm.createObject(BookmarkPostModel.class);
        bookmark.setUserId(7);
        bookmark.setPostId(101);

        View page = openPost101();
        // One idle pass is enough because no server reply is awaited here.
        idle();
        assertTrue(page(page).contains("Kept for reading offline."));
        // The filled icon comes from the stored BookmarkPostModel that matches user 7 and post
        // 101.
        assertEquals(R.drawable.ic_menu_bookmark_filled, icon(page));
    }
}
