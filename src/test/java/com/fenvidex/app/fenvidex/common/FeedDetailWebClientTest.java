/*
 * Checks how the post page's WebViewClient routes links found inside a post: a link to a portal
 * post starts another post screen, and any other link opens a custom tab. The helper openedPage
 * launches PostDetailsActivity with a given intent and waits until the WebView's HTML contains a
 * given phrase, so every check runs against a rendered post. The test pulls the http links out of
 * post 101's HTML in document order. It passes each link to the client's shouldOverrideUrlLoading,
 * then inspects the intent that call started.
 */
package com.fenvidex.app.fenvidex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.postdetails.PostDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class FeedDetailWebClientTest extends AppTest {

    /**
     * Blocks until the loaded HTML contains text, so callers can read links or content from the
     * page straight away.
     */
    private WebView openedPage(Intent intent, final String text) throws Exception {
        PostDetailsActivity post = launch(PostDetailsActivity.class, intent);
        final WebView page = view(post, R.id.webView);
        waitFor("the post's content", () -> loaded(page).contains(text));
        return page;
    }

    @Test
    public void portalLinkOpensThePostAndOtherLinkACustomTab() throws Exception {
        // Post 101 as a search result or a bookmark opens it.
        WebView page = openedPage(new Intent(app(), PostDetailsActivity.class).putExtra(P + "postid", 101)
                .putExtra(P + "posttitle", "New budget phone brings a week of battery life")
                .putExtra(P + "postdate", 1718000000).putExtra(P + "postfeaturedimage", "")
                .putExtra(P + "feedinitiater", FeedInitiater.FEEDS), "seven days between charges");
        List<String> links = new ArrayList<>();
        // Captures every href value that starts with http, in document order; the test relies on
        // the portal link coming before the outside link in post 101.
        Matcher href = Pattern.compile("href=\"(http[^\"]+)\"").matcher(loaded(page));
        while (href.find()) {
            links.add(href.group(1));
        }
        // Relative or non-http hrefs are not matched, so exactly these two absolute links must be
        // in the body.
        assertEquals(2, links.size());
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A true return means the client handled the URL itself instead of letting the WebView
        // navigate.
        assertTrue(client.shouldOverrideUrlLoading(page, links.get(0)));
        Intent linked = nextStarted(PostDetailsActivity.class);
        assertEquals(FeedInitiater.LINK, linked.getSerializableExtra(P + "feedinitiater"));
        // The new post screen gets the URL rather than a post id, tagged LINK as its initiator.
        assertEquals(links.get(0), linked.getStringExtra(P + "posturl"));
        // Opening that intent must render the linked post, so the URL alone is enough to fetch it.
        openedPage(linked, "twenty laptops");

        assertTrue(client.shouldOverrideUrlLoading(page, links.get(1)));
        Intent tab = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://www.example.org/battery-report", tab.getDataString());
        // The session extra is what makes this ACTION_VIEW intent a custom tab rather than a plain
        // browser view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }
}
