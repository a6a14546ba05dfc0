/*
 * Follows a post link opened from outside the app. Home receives the ACTION_VIEW intent and
 * finishes at once, DeepLinkService then starts the post screen with the URL, and back from that
 * post starts Home. The test drives these steps by hand in that order: it launches Home, runs the
 * service, then launches the intent the service started.
 */
package com.fenvidex.app.fenvidex.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.postdetails.PostDetailsActivity;

import org.junit.Test;

public class DeepLinkServiceTest extends AppTest {

    /**
     * A post URL on the portal's app host; the server serves this post with the phrase awaited
     * below.
     */
    private static final String LINK = "https://app.newsportal.example/city-library-opens-a-free-coding-lab-for-teenagers/";

    @Test
    public void postLinkOpensThePostThenBackGoesHome() throws Exception {
        logIn(server.store().guestSignUp().getJSONObject("datasets").getInt("userId"));
        HomeActivity home = launch(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        // Home hands the link on and finishes instead of showing the feed.
        assertTrue(home.isFinishing());

        runService(DeepLinkService.class);
        // The service starts the activity asynchronously, so the test polls until a start is
        // queued before reading it.
        waitFor("the post screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent started = nextStarted(PostDetailsActivity.class);
        assertEquals(LINK, started.getStringExtra(P + "posturl"));
        assertEquals(FeedInitiater.DEEPLINK, started.getSerializableExtra(P + "feedinitiater"));
        // NEW_TASK is required because a service, not an activity, starts this screen.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PostDetailsActivity post = launch(PostDetailsActivity.class, started);
        final WebView page = view(post, R.id.webView);
        waitFor("the post's content", () -> loaded(page).contains("twenty laptops"));

        // With DEEPLINK as the initiator and Home already finished, back starts Home as well as
        // closing the post.
        post.onBackPressed();
        assertNotNull(nextStarted(HomeActivity.class));
        assertTrue(post.isFinishing());
    }
}
