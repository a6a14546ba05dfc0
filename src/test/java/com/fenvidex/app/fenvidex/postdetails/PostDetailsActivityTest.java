/*
 * Drives PostDetailsActivity opened two ways: by post id, as a list or search result opens it, and
 * by URL, as a deep link opens it. The tests check the page loaded in its WebView, the bookmark
 * icon and the bookmark's sync to the server and Realm, sharing, and back navigation. The page and
 * icon helpers read the WebView's loaded content and the bookmark button's drawable. waitFor polls
 * until the asynchronous loads show up.
 */
package com.fenvidex.app.fenvidex.postdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.BookmarkPostModel;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Test;

public class PostDetailsActivityTest extends AppTest {

    private static String page(PostDetailsActivity activity) {
        return loaded(view(activity, R.id.webView));
    }

    private static int icon(PostDetailsActivity activity) {
        return drawableOf(view(activity, R.id.bookmark_post));
    }

    @Test
    public void postByIdIsShownBookmarkedSharedAndLeftWithBack() throws Exception {
        // Creates a real account on the test server, so the bookmark call has a server-side user;
        // the id is read from the datasets object of the reply.
        final int userId = server.store().signUp(new JSONObject().put("userEmail", "reader@mail.example")
                .put("userPassword", "c2VjcmV0").put("userName", "Reader")).getJSONObject("datasets").getInt("userId");
        logIn(userId);
        // As a search result or a bookmark in the list opens it.
        final PostDetailsActivity post = launch(PostDetailsActivity.class, new Intent(app(), PostDetailsActivity.class)
                .putExtra(P + "postid", 102).putExtra(P + "postdate", 1717992081)
                .putExtra(P + "postfeaturedimage", "").putExtra(P + "feedinitiater", FeedInitiater.FEEDS)
                .putExtra(P + "posttitle", "City library opens a free coding lab for teenagers"));
        // "twenty laptops" is body text, so the wait proves the content loaded and not just the
        // title from the intent.
        waitFor("the post's content", () -> page(post).contains("twenty laptops"));

        view(post, R.id.bookmark_post).performClick();
        // The icon is checked without waiting, so it must flip at once on the click; the server
        // and database copies are polled below.
        assertEquals(R.drawable.ic_menu_bookmark_filled, icon(post));
        waitFor("the bookmark on the server", () -> server.store().bookmarksOf(userId).contains(102));
        Realm realm = app().providesRealmInstance();
        waitFor("the bookmark in the database", () ->
                realm.where(BookmarkPostModel.class).equalTo("userId", userId).equalTo("postId", 102).findAll().size() == 1);

        view(post, R.id.share_post).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // Sharing starts a chooser, whose EXTRA_INTENT wraps the send intent that holds the text.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The intent that opened the post carried no URL, yet the shared text must contain the
        // post's URL.
        assertTrue(text, text.contains("https://app.newsportal.example/city-library-opens-a-free-coding-lab-for-teenagers/"));

        view(post, R.id.appbar_back).performClick();
        assertTrue(post.isFinishing());
        // A post opened by id just finishes on back and starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void captionsShowTheirImageAndText() throws Exception {
        logIn(7);
        final PostDetailsActivity post = launch(PostDetailsActivity.class, new Intent(app(), PostDetailsActivity.class)
                .putExtra(P + "postid", 106).putExtra(P + "postdate", 1717960405)
                .putExtra(P + "postfeaturedimage", "").putExtra(P + "feedinitiater", FeedInitiater.FEEDS)
                .putExtra(P + "posttitle", "Space station crew grows lettuce in orbit"));
        waitFor("the post's content", () -> page(post).contains("cope without gravity"));
        // The first caption's img tag is not self-closing; the second caption has no image.
        assertTrue(page(post), page(post).matches("(?s).*<img src=\"[^\"]*/lettuce.png\"[^>]* onerror=[^>]*/>"
                + "<figcaption>The lettuce under the station's lights</figcaption>.*"));
        assertTrue(page(post).contains("<figcaption>Picture from the crew's video call</figcaption>"));
    }

    @Test
    public void deepLinkedPostIsShownByUrlWithItsBookmarkAndBackGoesHome() throws Exception {
        logIn(7);
        // A bookmark for post 101 exists before launch, so the filled icon must come from the
        // stored bookmark even though only a URL is passed.
        BookmarkPostModel bookmark = app().providesRealmInstance().createObject(BookmarkPostModel.class);
        bookmark.setUserId(7);
        bookmark.setPostId(101);
        // As DeepLinkService opens it.
        final PostDetailsActivity post = launch(PostDetailsActivity.class, new Intent(app(), PostDetailsActivity.class)
                .putExtra(P + "posturl", "https://app.newsportal.example/new-budget-phone-brings-a-week-of-battery-life/")
                .putExtra(P + "feedinitiater", FeedInitiater.DEEPLINK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        waitFor("the post's content", () -> page(post).contains("seven days between charges"));
        idle();
        assertEquals(R.drawable.ic_menu_bookmark_filled, icon(post));
        WebView webView = view(post, R.id.webView);
        // The page start is triggered by hand with the asset base URL; the title view is checked
        // after it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "file:///android_asset/", null);
        assertEquals("New budget phone brings a week of battery life", ((TextView) view(post, R.id.post_title)).getText().toString());

        // A deep-linked post, unlike one opened by id, starts HomeActivity on back as well as
        // finishing.
        post.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(post.isFinishing());
    }
}
