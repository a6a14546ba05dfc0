/*
 * Supplies the VideosContract.View given to its constructor whenever the presenter graph needs the
 * view. The same instance is returned every time.
 */
package com.fenvidex.app.fenvidex.videos;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoViewModule {

    private VideosContract.View mView;

    public VideoViewModule(VideosContract.View view) {
        mView = view;
    }

    @Provides
    public VideosContract.View provideView(){
        return mView;
    }
}
