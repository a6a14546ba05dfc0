/*
 * Tests BookmarkActivity's list of the user's bookmarked posts, which the test server serves in
 * pages and which are also kept in Realm as BookmarkFeedModel rows. The first test follows twelve
 * bookmarks through two pages, a bookmark removed from its row, a pull-to-refresh, and then an
 * offline launch that must show the Realm copy. The second shows the empty-list note going away
 * after a refresh. The third checks that a row's icon follows a bookmark removed on another
 * screen. The newbookmark preference is set before the list is opened or refreshed in each test.
 */
package com.fenvidex.app.fenvidex.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedsAdapter;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkFeedModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;

import io.realm.Realm;


import org.json.JSONObject;
import org.junit.Test;

public class BookmarkActivityTest extends AppTest {

    private static FeedsAdapter feedsOf(BookmarkActivity bookmarks) {
        // The list's adapter is cast to FeedsAdapter, whose getFeeds is what the waits in these
        // tests read.
        return (FeedsAdapter) ((RecyclerView) view(bookmarks, R.id.feeds)).getAdapter();
    }

    @Test
    public void servedBookmarksPageRefreshAndStayCachedForWhenTheServerIsDown() throws Exception {
        final int userId = server.store().signUp(new JSONObject().put("userEmail", "reader@mail.example")
                .put("userPassword", "c2VjcmV0").put("userName", "Reader")).getJSONObject("datasets").getInt("userId");
        // Twelve bookmarks (posts 101-112), as signing in left them: on the server and in the database.
        Realm realm = app().providesRealmInstance();
        // Posts 101 to 112 make twelve bookmarks, two more than the ten on a page, so a second
        // page of two is needed.
        for (int postId = 101; postId <= 112; postId++) {
            server.store().addBookmark(new JSONObject().put("userId", userId).put("postId", postId).put("isBookMarked", true));
            BookmarkPostModel bookmark = realm.createObject(BookmarkPostModel.class);
            bookmark.setUserId(userId);
            bookmark.setPostId(postId);
        }
        logIn(userId);
        prefs().edit().putBoolean(P + "newbookmark", true).apply();

        HomeActivity home = launch(HomeActivity.class);
        ((NavigationView) view(home, R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bookmarks, 0);
        idleFor(400);
        BookmarkActivity bookmarks = next(BookmarkActivity.class);
        final FeedsAdapter adapter = feedsOf(bookmarks);
        // The first page holds 10 of the 12 posts, and the cache must hold the same 10 rows for
        // this user.
        waitFor("the first page", () -> adapter.getFeeds().size() == 10);
        waitFor("the cache", () -> realm.where(BookmarkFeedModel.class).equalTo("userId", userId).findAll().size() == 10);

        RecyclerView feeds = view(bookmarks, R.id.feeds);
        // Scrolling far past the end reaches the last row and asks for the next page, which brings
        // the list to 12.
        feeds.scrollBy(0, 100000);
        waitFor("the second page", () -> adapter.getFeeds().size() == 12);

        // The newest bookmark is taken off; it stays listed until a refresh.
        feeds.scrollToPosition(0);
        idle();
        // Row 0 is post 101; clicking its bookmark icon removes the bookmark on the server.
        feeds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_bookmark).performClick();
        waitFor("the bookmark gone from the server", () -> !server.store().bookmarksOf(userId).contains(101));
        // Row 0 is still post 101: the list is rebuilt only by the refresh that follows.
        assertEquals(101, adapter.getFeeds().get(0).getmPostId());

        pull(view(bookmarks, R.id.refresh_layout));
        // After the refresh the first page starts at 102 and again holds 10 rows, 102 to 111,
        // which leaves 112 for page two.
        waitFor("the refreshed first page", () -> adapter.getFeeds().size() == 10 && adapter.getFeeds().get(0).getmPostId() == 102);
        // The refresh also rewrites the cache, so the row for post 101 must be gone from Realm.
        waitFor("the refreshed cache", () -> realm.where(BookmarkFeedModel.class).equalTo("userId", userId).equalTo("postId", 101).findAll().isEmpty());

        // With the server stopped, the new BookmarkActivity can only fill its list from the Realm
        // cache.
        server.stop();
        BookmarkActivity offline = launch(BookmarkActivity.class);
        final FeedsAdapter cached = feedsOf(offline);
        waitFor("the cached bookmarks", () -> cached.getFeeds().size() == 10);
        assertEquals(102, cached.getFeeds().get(0).getmPostId());
        // Positions 0 and 9 are posts 102 and 111, the refreshed first page, so the cache keeps
        // what was served last and not the first 101 to 110.
        assertEquals(111, cached.getFeeds().get(9).getmPostId());
        assertFalse(realm.where(BookmarkFeedModel.class).equalTo("userId", userId).findAll().isEmpty());
    }

    @Test
    public void emptyListNoteGoesWhenARefreshFindsABookmark() throws Exception {
        // A new guest has no bookmarks, so the list opens empty and no_bookmark is shown.
        int userId = server.store().guestSignUp().getJSONObject("datasets").getInt("userId");
        logIn(userId);
        BookmarkActivity bookmarks = launch(BookmarkActivity.class);
        idle();
        assertEquals(View.VISIBLE, view(bookmarks, R.id.no_bookmark).getVisibility());

        // A post bookmarked meanwhile on a screen opened from here (search, post page).
        server.store().addBookmark(new JSONObject().put("userId", userId).put("postId", 101).put("isBookMarked", true));
        // The bookmark is added on the server and newbookmark is set before the pull, as another
        // screen would leave them.
        prefs().edit().putBoolean(P + "newbookmark", true).apply();
        pull(view(bookmarks, R.id.refresh_layout));
        final FeedsAdapter adapter = feedsOf(bookmarks);
        waitFor("the bookmark", () -> adapter.getFeeds().size() == 1);
        idle();
        assertEquals(View.GONE, view(bookmarks, R.id.no_bookmark).getVisibility());
    }

    @Test
    public void listFollowsBookmarksTakenOffElsewhereAfterADrawerPickThatKeepsItOpen() throws Exception {
        int userId = server.store().guestSignUp().getJSONObject("datasets").getInt("userId");
        server.store().addBookmark(new JSONObject().put("userId", userId).put("postId", 101).put("isBookMarked", true));
        BookmarkPostModel bookmark = app().providesRealmInstance().createObject(BookmarkPostModel.class);
        bookmark.setUserId(userId);
        bookmark.setPostId(101);
        logIn(userId);
        prefs().edit().putBoolean(P + "newbookmark", true).apply();
        BookmarkActivity bookmarks = launch(BookmarkActivity.class);
        final RecyclerView feeds = view(bookmarks, R.id.feeds);
        waitFor("the bookmarked post", () -> feedsOf(bookmarks).getFeeds().size() == 1);
        // The row for the single bookmark starts with the filled icon.
        assertEquals(R.drawable.ic_bookmark_filled, iconOf(row(feeds, 0)));
        // About Us is picked from the drawer, yet the list must not finish, so it is still open to
        // see the change made next.
        assertNotNull(choose(bookmarks, R.id.about_us));
        assertFalse(bookmarks.isFinishing());

        tapBookmarkOnATagScreen();
        // The row's icon must turn to the outline once the bookmark is removed on the tag screen,
        // with no refresh in between.
        waitFor("post 101 no longer bookmarked", () -> iconOf(row(feeds, 0)) == R.drawable.ic_bookmark);
    }
}
