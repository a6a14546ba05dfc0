/*
 * Tests VideoFeeds, the paged list behind "see all". It covers the first page, loading further
 * pages on scroll, how a duration is formatted, retrying a failed page, and stopping the spinner
 * when the server refuses. A first page is 20 videos plus a loading footer (21 items). The last
 * page brings the total to 24 with no footer.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.videos.VideosActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

import server.AppServer;

public class VideoFeedsTest extends AppTest {

    private static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // scroll to the row or idle before reading it.
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_title);
        return title.getText().toString();
    }

    @Test
    public void seeAllPopularPagesThroughThePopularVideos() throws Exception {
        logIn(7);
        VideosActivity videos = launch(VideosActivity.class);
        view(videos, R.id.seeall_popular).performClick();
        VideoFeeds feeds = next(VideoFeeds.class);
        assertEquals("Popular Videos", ((TextView) view(feeds, R.id.appbar_title)).getText().toString());
        final RecyclerView list = view(feeds, R.id.feeds);
        // 21 items: twenty videos and the footer.
        waitFor("the first page and its footer", () -> list.getAdapter().getItemCount() == 21);
        idle();
        // Most viewed first.
        assertEquals("First look at the week of battery budget phone", title(list, 0));

        // Scrolling to the footer asks for the next page, which adds four videos and removes the
        // footer: 20 + 4 = 24.
        list.scrollToPosition(20);
        waitFor("the last four videos, and no footer", () -> list.getAdapter().getItemCount() == 24);
        // Brings the last row on screen so that it has a view holder to read.
        list.scrollToPosition(23);
        idle();
        assertEquals("Moving contacts to a new iPhone", title(list, 23));
    }

    @Test
    public void aVideoOfWholeMinutesShowsItsMinutes() throws Exception {
        // As "see all" under the popular videos opens it.
        VideoFeeds feeds = launch(VideoFeeds.class, new Intent(app(), VideoFeeds.class).putExtra(P + "videocategory", 1));
        final RecyclerView list = view(feeds, R.id.feeds);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 21);
        // Its duration is "PT5M": five minutes and no seconds part.
        TextView duration = row(list, 6).findViewById(R.id.video_duration);
        assertEquals("Home router security in five minutes", title(list, 6));
        // The duration has no seconds part, and the list still shows the seconds padded, as
        // "5:00".
        assertEquals("5:00", duration.getText().toString());
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextScroll() throws Exception {
        // As "see all" under the recent videos opens it.
        VideoFeeds feeds = launch(VideoFeeds.class, new Intent(app(), VideoFeeds.class).putExtra(P + "videocategory", 0));
        final RecyclerView list = view(feeds, R.id.feeds);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 21);
        // Kept so that the restarted server answers on the address the app already uses.
        final int port = server.port();
        // Set up before the server stops, so the flag records the page request that fails.
        final boolean[] failed = requestFinished("/videofeeds/");
        server.stop();
        list.scrollToPosition(20);
        waitFor("the failed page", () -> failed[0]);

        server = AppServer.start(port);
        // Scrolling away and back to the footer triggers the load again; reaching 24 items shows
        // that the failed page was fetched on retry.
        list.scrollToPosition(10);
        idleFor(100);
        list.scrollToPosition(20);
        waitFor("the page on the next scroll", () -> list.getAdapter().getItemCount() == 24);
    }

    @Test
    public void aFirstPageTheServerRefusesStopsTheSpinner() throws Exception {
        final int port = server.port();
        server.stop();
        // Answers as the app's server does a request that it cannot serve.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        refusing.createContext("/", exchange -> {
            // 13 is the byte length of the body written on the next line.
            exchange.sendResponseHeaders(200, 13);
            exchange.getResponseBody().write("{\"success\":0}".getBytes());
            exchange.close();
        });
        refusing.start();
        // Set up before launch so that the very first page request is caught.
        final boolean[] refused = requestFinished("/videofeeds/");
        VideoFeeds feeds = launch(VideoFeeds.class, new Intent(app(), VideoFeeds.class).putExtra(P + "videocategory", 0));
        waitFor("the refused page", () -> refused[0]);
        // Lets the activity handle the refused answer before the spinner is checked.
        idle();
        refusing.stop(0);
        assertFalse(((SwipeRefreshLayout) view(feeds, R.id.refresh_layout)).isRefreshing());
    }
}
