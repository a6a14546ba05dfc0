/*
 * Builds a FeedDetailsPresenter for dagger. get pulls a remote source, a view and a local source
 * from their providers, constructs the presenter, and then passes it through the members injector
 * before returning it. Each get call makes a new presenter. With
 * FeedDetailsPresenter_MembersInjector, the injection step calls setupListeners, so the view
 * receives the presenter before anyone else uses it.
 */
package com.fenvidex.app.fenvidex.feeddetails;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FeedDetailsPresenter_Factory implements Factory<FeedDetailsPresenter> {
  private final MembersInjector<FeedDetailsPresenter> feedDetailsPresenterMembersInjector;
  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;
  private final Provider<FeedDetailsContract.View> mFeedDetailsViewProvider;
  private final Provider<LocalDataSource> mLocalDataSourceProvider;

  public FeedDetailsPresenter_Factory(
      MembersInjector<FeedDetailsPresenter> feedDetailsPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<FeedDetailsContract.View> mFeedDetailsViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later
    // inside get.
    assert feedDetailsPresenterMembersInjector != null;
    this.feedDetailsPresenterMembersInjector = feedDetailsPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mFeedDetailsViewProvider != null;
    this.mFeedDetailsViewProvider = mFeedDetailsViewProvider;
    assert mLocalDataSourceProvider != null;
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  @Override
  public FeedDetailsPresenter get() {
    // The constructor already registers the connection-class listener; member injection then runs
    // before the caller receives the presenter.
    return MembersInjectors.injectMembers(
        feedDetailsPresenterMembersInjector,
        new FeedDetailsPresenter(
            mRemoteDataSourceProvider.get(),
            mFeedDetailsViewProvider.get(),
            mLocalDataSourceProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<FeedDetailsPresenter> create(
      MembersInjector<FeedDetailsPresenter> feedDetailsPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<FeedDetailsContract.View> mFeedDetailsViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    return new FeedDetailsPresenter_Factory(
        feedDetailsPresenterMembersInjector,
        mRemoteDataSourceProvider,
        mFeedDetailsViewProvider,
        mLocalDataSourceProvider);
  }
}
