/*
 * Builds FeedsViewerPresenter instances from three providers: a remote source, the view and a
 * local source. Each get() constructs a new presenter and then runs the members injector on it.
 * The order matters because the constructor registers the connection-class listener and the
 * injector then calls setupListeners, so every presenter from this factory has handed itself to
 * the view before it is returned.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FeedsViewerPresenter_Factory implements Factory<FeedsViewerPresenter> {
  private final MembersInjector<FeedsViewerPresenter> feedsViewerPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<FeedsViewerContract.View> mFeedsViewerViewProvider;

  private final Provider<LocalDataSource> mLocalDataSourceProvider;

  public FeedsViewerPresenter_Factory(
      MembersInjector<FeedsViewerPresenter> feedsViewerPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<FeedsViewerContract.View> mFeedsViewerViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {

    // These asserts only run when the JVM enables assertions; otherwise a null dependency shows up
    // later, when get() is called.
    assert feedsViewerPresenterMembersInjector != null;
    this.feedsViewerPresenterMembersInjector = feedsViewerPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mFeedsViewerViewProvider != null;
    this.mFeedsViewerViewProvider = mFeedsViewerViewProvider;
    assert mLocalDataSourceProvider != null;
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  /**
   * Each call returns a new presenter, and each one registers its own connection-class listener in
   * its constructor.
   */
  @Override
  public final FeedsViewerPresenter get() {
    // injectMembers runs the injector on the new instance and returns that same instance, so the
    // caller gets it only after setupListeners has run.
    return MembersInjectors.injectMembers(
        feedsViewerPresenterMembersInjector,
        new FeedsViewerPresenter(
            mRemoteDataSourceProvider.get(),
            mFeedsViewerViewProvider.get(),
            mLocalDataSourceProvider.get()));
  }

  /**
   * Static shorthand for the constructor, taking the same four arguments.
   */
  public static Factory<FeedsViewerPresenter> create(
      MembersInjector<FeedsViewerPresenter> feedsViewerPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<FeedsViewerContract.View> mFeedsViewerViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    return new FeedsViewerPresenter_Factory(
        feedsViewerPresenterMembersInjector,
        mRemoteDataSourceProvider,
        mFeedsViewerViewProvider,
        mLocalDataSourceProvider);
  }
}
