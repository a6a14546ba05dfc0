/*
 * Checks that the videos screen, opened from Home's navigation drawer, fills its featured card and
 * its rows and stores the videos in Realm. It then checks that a later launch shows the same
 * content with the server stopped and Volley's response cache cleared. The static helpers poll the
 * screen until each row holds five items.
 */
package com.fenvidex.app.fenvidex.videos;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.VideosFeedModel;
import com.fenvidex.app.fenvidex.networkhandler.RestapiCall;

import org.junit.Test;

public class VideosActivityTest extends AppTest {

    /**
     * The title the featured card must show.
     */
    static final String NEWEST = "First look at the week of battery budget phone";

    /** Waits until the featured card and the android, iPhone and popular rows are filled. */
    static void waitForVideos(final VideosActivity videos) throws Exception {
        waitFor("the featured video and the rows", () ->
                NEWEST.equals(((TextView) view(videos, R.id.video_title)).getText().toString())
                        && rows(videos, R.id.android_videos) == 5 && rows(videos, R.id.iphone_videos) == 5
                        && rows(videos, R.id.popular_videos) == 5);
    }

    static int rows(VideosActivity videos, int list) {
        RecyclerView.Adapter adapter = ((RecyclerView) view(videos, list)).getAdapter();
        // A list with no adapter yet counts as zero rows, so the polling condition can run before
        // any data arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void drawerOpensVideosWhichAreKeptForAVisitWithTheServerDown() throws Exception {
        logIn(7);
        HomeActivity home = launch(HomeActivity.class);
        ((NavigationView) view(home, R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_videos, 0);
        // Gives the drawer action time to start VideosActivity before next takes it.
        idleFor(400);
        VideosActivity videos = next(VideosActivity.class);
        waitForVideos(videos);
        // The nine other recent videos: three rows and the footer until "load more".
        assertEquals(4, rows(videos, R.id.recent_videos));
        // Stopping the server only after 25 videos are stored lets the second launch rely on that
        // data.
        waitFor("the videos stored", () ->
                app().providesRealmInstance().where(VideosFeedModel.class).findAll().size() == 25);

        server.stop();
        // Volley's own copy of the answers is gone too, as after an hour.
        RestapiCall.getInstance(app()).getRequestQueue().getCache().clear();
        // With no server and no cached answers, the rows can only come from what the app kept.
        waitForVideos(launch(VideosActivity.class));
    }
}
