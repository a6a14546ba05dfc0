/*
 * Tests VideoPlayerActivity opened in two ways. The first is a click on a popular row in
 * VideosActivity; it checks the title, published date, view count, the embedded player page and
 * the description page. The second is a notification-style intent, after which back starts
 * HomeActivity and finishes the player. The helpers read a TextView's text or a view's loaded
 * page.
 */
package com.fenvidex.app.fenvidex.videos.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.videos.VideosActivity;

import org.junit.Test;

public class VideoPlayerActivityTest extends AppTest {

    private static String text(VideoPlayerActivity player, int id) {
        return ((TextView) view(player, id)).getText().toString();
    }

    private static String page(VideoPlayerActivity player, int id) {
        return loaded(view(player, id));
    }

    @Test
    public void popularRowPlaysTheVideoWithItsDetails() throws Exception {
        logIn(7);
        VideosActivity videos = launch(VideosActivity.class);
        final RecyclerView popular = view(videos, R.id.popular_videos);
        // The adapter may still be null before the row is filled, so it is checked before the
        // count.
        waitFor("the popular row", () -> popular.getAdapter() != null && popular.getAdapter().getItemCount() == 5);
        // Lets the row lay out so that position 1 has a view holder to click.
        idleFor(100);
        // The second most viewed video.
        popular.findViewHolderForAdapterPosition(1).itemView.performClick();

        VideoPlayerActivity player = next(VideoPlayerActivity.class);
        assertEquals("Backing up photos on Android", text(player, R.id.video_title));
        String date = text(player, R.id.video_published_date);
        // The pattern accepts a day from 3 to 5; the actual text is passed as the failure message.
        assertTrue(date, date.matches("[3-5] Jun, 2024"));
        // The count is shown in thousands with two decimals.
        assertEquals("250.11 k Views", text(player, R.id.video_views));
        // The player page must embed the clicked video's id, and the description must turn its
        // link into an anchor.
        assertTrue(page(player, R.id.video_player).contains("https://www.youtube.com/embed/vAnd0000004?"));
        assertTrue(page(player, R.id.video_description).contains(
                "<a href=https://www.example.org/videos/vAnd0000004>https://www.example.org/videos/vAnd0000004</a>"));
    }

    @Test
    public void backFromAVideoNotificationGoesHome() {
        logIn(7);
        // The extras carry every detail the player shows, plus FeedInitiater.NOTIFICATION and the
        // new-task and clear-task flags a notification launch would use.
        VideoPlayerActivity player = launch(VideoPlayerActivity.class, new Intent(app(), VideoPlayerActivity.class)
                .putExtra(P + "videoid", "vIph0000007").putExtra(P + "videotitle", "How to free up storage on an iPhone")
                .putExtra(P + "videodescription", "Notes").putExtra(P + "videopublisheddate", System.currentTimeMillis())
                .putExtra(P + "videocount", "66.02 k Views").putExtra(P + "feedinitiater", FeedInitiater.NOTIFICATION)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // A published time of now is shown as "Just now".
        assertEquals("Just now", text(player, R.id.video_published_date));

        view(player, R.id.appbar_back).performClick();
        // For a notification launch, back must start HomeActivity and finish the player, as both
        // assertions require.
        assertNotNull(nextStarted(HomeActivity.class));
        assertTrue(player.isFinishing());
    }
}
