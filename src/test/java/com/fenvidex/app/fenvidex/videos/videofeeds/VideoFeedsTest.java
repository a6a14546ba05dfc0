package com.fenvidex.app.fenvidex.videos.videofeeds;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.videos.VideosActivity;

import org.junit.Test;

public class VideoFeedsTest extends AppTest {

    private static String title(RecyclerView list, int position) {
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
        waitFor("the first page and its footer", () -> list.getAdapter().getItemCount() == 21);
        idle();
        // Most viewed first.
        assertEquals("First look at the week of battery budget phone", title(list, 0));

        list.scrollToPosition(20);
        waitFor("the last four videos, and no footer", () -> list.getAdapter().getItemCount() == 24);
        list.scrollToPosition(23);
        idle();
        assertEquals("Moving contacts to a new iPhone", title(list, 23));
    }
}
