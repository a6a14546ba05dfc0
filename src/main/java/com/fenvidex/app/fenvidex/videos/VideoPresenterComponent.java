/*
 * Declares the injector for VideosActivity, built from VideoViewModule plus what
 * RemoteDataSourceComponent exposes.
 */
package com.fenvidex.app.fenvidex.videos;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.Component;

@Component(modules = {VideoViewModule.class},dependencies = {RemoteDataSourceComponent.class})
interface VideoPresenterComponent {
    void inject(VideosActivity videosActivity);
}
