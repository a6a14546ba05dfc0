/*
 * Opens TagsActivity from the trending tags on Home and checks its feed. openFirstTag logs in,
 * launches Home, waits for 12 feed rows and 6 tag chips, taps the first chip, checks the intent's
 * tag name and id and launches TagsActivity with that intent. The tests check the tag feed's
 * paging from 10 to 12 rows, the tag-hit count on the server, and a bookmark reaching the server,
 * Realm and the Home row beneath.
 */
package com.fenvidex.app.fenvidex.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.home.HomeActivityTest;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;

import org.junit.Test;

public class TagsActivityTest extends AppTest {

    /** A logged-in user's Home, its feed shown; then its first trending tag tapped and opened. */
    private TagsActivity openFirstTag(int userId) throws Exception {
        logIn(userId);
        HomeActivity home = launch(HomeActivity.class);
        final RecyclerView feeds = view(home, R.id.feeds);
        final RecyclerView tags = view(home, R.id.trending_tags);
        // Both lists must be filled before tapping; a tap on an empty strip would have no row 0.
        waitFor("the home feed and the tag strip", () -> feeds.getAdapter().getItemCount() == 12
                && tags.getAdapter().getItemCount() == 6);
        row(tags, 0).performClick();
        Intent tag = nextStarted(TagsActivity.class);
        assertEquals("Smartphones", tag.getStringExtra(P + "tagname"));
        assertEquals(1, tag.getIntExtra(P + "tagid", 0));
        // Launched with the captured intent, so Home stays in the controllers list below it.
        return launch(TagsActivity.class, tag);
    }

    @Test
    public void trendingTagOpensItsFeedPagesAndCountsAHit() throws Exception {
        TagsActivity tags = openFirstTag(server.store().guestSignUp().getJSONObject("datasets").getInt("userId"));
        assertEquals("Smartphones", ((TextView) view(tags, R.id.appbar_title)).getText().toString());
        final RecyclerView feeds = view(tags, R.id.feeds);
        waitFor("the tag's first page", () -> feeds.getAdapter().getItemCount() == 10);
        assertTrue(texts(row(feeds, 0)).startsWith(HomeActivityTest.POST_101));
        assertTrue(texts(row(feeds, 1)).startsWith("Folding phones get cheaper"));
        // Opening the tag once records exactly one hit for tag id 1.
        waitFor("the tag hit on the server", () -> server.store().tagHitsOf(1) == 1);

        // The tenth row is only fetched here, not clicked; reaching it is what the wait below
        // expects to load the last two posts.
        row(feeds, 9);
        waitFor("the last two posts", () -> feeds.getAdapter().getItemCount() == 12);
        assertTrue(texts(row(feeds, 11)).startsWith("Solar powered benches"));
    }

    @Test
    public void bookmarkOnATagPostReachesServerDatabaseAndHomeBelow() throws Exception {
        final int user = server.store().guestSignUp().getJSONObject("datasets").getInt("userId");
        TagsActivity tags = openFirstTag(user);
        // The first controller is Home, launched by openFirstTag before TagsActivity.
        HomeActivity home = (HomeActivity) controllers.get(0).get();
        final RecyclerView homeFeeds = view(home, R.id.feeds);
        // Post 101 is not bookmarked on Home before the tap.
        assertEquals(R.drawable.ic_bookmark, iconOf(row(homeFeeds, 0)));
        final RecyclerView feeds = view(tags, R.id.feeds);
        waitFor("the tag's first page", () -> feeds.getAdapter().getItemCount() == 10);

        row(feeds, 0).findViewById(R.id.post_bookmark).performClick();
        waitFor("the bookmark in the database", () -> app().providesRealmInstance().where(BookmarkPostModel.class)
                .equalTo("userId", user).equalTo("postId", 101).findAll().size() == 1);
        // The server holds only post 101 for this user.
        assertEquals("[101]", server.store().bookmarksOf(user).toString());
        // Home's row shows the filled icon without being relaunched.
        assertEquals(R.drawable.ic_bookmark_filled, iconOf(row(homeFeeds, 0)));
    }
}
