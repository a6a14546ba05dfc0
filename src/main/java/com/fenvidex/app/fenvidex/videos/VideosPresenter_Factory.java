/*
 * Builds VideosPresenter instances for Dagger. get() pulls a remote data source and a view from
 * their providers and constructs the presenter. It then runs the members injector on the new
 * presenter, so setupListeners has wired the view before the instance is returned.
 */
package com.fenvidex.app.fenvidex.videos;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideosPresenter_Factory implements Factory<VideosPresenter> {
  private final MembersInjector<VideosPresenter> videosPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<VideosContract.View> mVideosViewProvider;

  public VideosPresenter_Factory(
      MembersInjector<VideosPresenter> videosPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<VideosContract.View> mVideosViewProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // later, in get().
    assert videosPresenterMembersInjector != null;
    this.videosPresenterMembersInjector = videosPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mVideosViewProvider != null;
    this.mVideosViewProvider = mVideosViewProvider;
  }

  @Override
  public VideosPresenter get() {
    // Each call builds a new presenter, and nothing here caches the instance.
    return MembersInjectors.injectMembers(
        videosPresenterMembersInjector,
        new VideosPresenter(mRemoteDataSourceProvider.get(), mVideosViewProvider.get()));
  }

  public static Factory<VideosPresenter> create(
      MembersInjector<VideosPresenter> videosPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<VideosContract.View> mVideosViewProvider) {
    return new VideosPresenter_Factory(
        videosPresenterMembersInjector, mRemoteDataSourceProvider, mVideosViewProvider);
  }
}
