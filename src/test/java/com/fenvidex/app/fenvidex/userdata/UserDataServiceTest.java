/*
 * Checks that UserDataService, run against the test server, copies a user's interests, bookmarks
 * and prefetched posts into Realm and sets the matching preference flags. It also checks that an
 * open HomeActivity then hides its personalized message. Each test sets the per-user preference
 * keyed by P plus the user id to false, launches Home, runs the service, and waits for the results
 * before asserting.
 */
package com.fenvidex.app.fenvidex.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.FeedDetailsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.HomeFeedsModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.UserInterestModel;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Test;

public class UserDataServiceTest extends AppTest {

    @Test
    public void knownUserDataIsStoredAndHomeShowsTheFeed() throws Exception {
        // The sign-up answer holds the new id under "datasets"; that id then keys the interests,
        // the bookmark, the Realm queries and the per-user preference.
        final int userId = server.store().signUp(new JSONObject().put("userEmail", "ann@mail.example")
                .put("userPassword", "Google").put("userName", "Ann")).getJSONObject("datasets").getInt("userId");
        for (int categoryId = 1; categoryId <= 3; categoryId++) {
            server.store().addInterest(new JSONObject().put("userId", userId).put("categoryId", categoryId).put("isInterested", true));
        }
        server.store().addBookmark(new JSONObject().put("userId", userId).put("postId", 102).put("isBookMarked", true));
        logIn(userId);
        // The user's data is marked as not loaded yet, for an existing user, and the visibility
        // check below confirms Home starts with the personalized message shown.
        prefs().edit().putBoolean(P + userId, false).putBoolean(P + "existinguser", true).apply();

        final HomeActivity home = launch(HomeActivity.class);
        assertEquals(View.VISIBLE, view(home, R.id.personalized_message).getVisibility());
        runService(UserDataService.class);

        final Realm realm = app().providesRealmInstance();
        // Both conditions are polled together, so the counts below are read only after the posts
        // are stored and the feed is on screen.
        waitFor("prefetched posts and the feed on Home", () -> realm.where(FeedDetailsModel.class).findAll().size() == 41
                && texts(view(home, R.id.feeds)).contains("New budget phone brings a week of battery life"));
        assertEquals(41, realm.where(HomeFeedsModel.class).findAll().size());
        // The one bookmark seeded above, for post 102, and no other.
        assertEquals(102, realm.where(BookmarkPostModel.class).equalTo("userId", userId).findAll().get(0).getPostId());
        assertEquals(1, realm.where(BookmarkPostModel.class).findAll().size());
        assertEquals(3, realm.where(UserInterestModel.class).equalTo("userId", userId).findAll().size());
        // Three, one for each category added in the loop above.
        assertEquals(3, prefs().getInt(P + "interestscount", 0));
        assertTrue(prefs().getBoolean(P + "newbookmark", false));
        assertTrue(prefs().getBoolean(P + userId, false));
        assertEquals(View.GONE, view(home, R.id.personalized_message).getVisibility());
    }

    @Test
    public void newUserIsToldAtOnceAndGetsPrefetchedPosts() throws Exception {
        // Nothing is seeded on the server for user 7 here, so the test waits only for the
        // prefetched posts.
        logIn(7);
        prefs().edit().putBoolean(P + 7, false).apply();
        HomeActivity home = launch(HomeActivity.class);
        runService(UserDataService.class);
        waitFor("prefetched posts", () -> app().providesRealmInstance().where(HomeFeedsModel.class).findAll().size() == 41);
        assertTrue(prefs().getBoolean(P + 7, false));
        assertEquals(View.GONE, view(home, R.id.personalized_message).getVisibility());
    }
}
