package com.fenvidex.app.fenvidex.videos;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.source.databasemodel.VideosFeedModel;
import org.junit.Test;

public class ProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        logIn(7);
        VideosActivityTest.waitForVideos(launch(VideosActivity.class));
        for (int i = 0; i < 50; i++) { idle(); Thread.sleep(20); }
        for (String c : new String[]{"recent","popular","android","iphone"})
            System.out.println("PROBE1 " + c + "=" + app().providesRealmInstance().where(VideosFeedModel.class).equalTo("videoCategory", c).findAll().size());
        VideosActivity v2 = launch(VideosActivity.class);
        VideosActivityTest.waitForVideos(v2);
        for (int i = 0; i < 100; i++) { idle(); Thread.sleep(20); }
        for (String c : new String[]{"recent","popular","android","iphone"})
            System.out.println("PROBE2 " + c + "=" + app().providesRealmInstance().where(VideosFeedModel.class).equalTo("videoCategory", c).findAll().size());
        VideosActivity v3 = launch(VideosActivity.class);
        idle();
        System.out.println("PROBE3 popular rows=" + VideosActivityTest.rows(v3, R.id.popular_videos) + " recent=" + VideosActivityTest.rows(v3, R.id.recent_videos));
    }
}
