/*
 * Builds TagPresenter instances. get() pulls a remote source, a view and a local source from its
 * providers, passes them to the constructor in that order, then runs the members injector on the
 * new object, which calls setupListeners. Each get() yields a new presenter, since nothing is
 * cached. The constructor's asserts run only when Java assertions are enabled; with them off, a
 * null provider shows up later as a NullPointerException in get().
 */
package com.fenvidex.app.fenvidex.tags;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TagPresenter_Factory implements Factory<TagPresenter> {
  private final MembersInjector<TagPresenter> tagPresenterMembersInjector;
  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;
  private final Provider<TagContract.View> mTagViewProvider;
  private final Provider<LocalDataSource> mLocalDataSourceProvider;

  public TagPresenter_Factory(
          MembersInjector<TagPresenter> tagPresenterMembersInjector,
          Provider<RemoteDataSource> mRemoteDataSourceProvider,
          Provider<TagContract.View> mTagViewProvider,
          Provider<LocalDataSource> mLocalDataSourceProvider) {
    assert tagPresenterMembersInjector != null;
    this.tagPresenterMembersInjector = tagPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mTagViewProvider != null;
    this.mTagViewProvider = mTagViewProvider;
    assert mLocalDataSourceProvider != null;
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  /**
   * Construction comes first and injection second, because setupListeners passes the finished
   * presenter to the view; the injected instance is then returned.
   */
  @Override
  public final TagPresenter get() {
    return MembersInjectors.injectMembers(
            tagPresenterMembersInjector,
            new TagPresenter(
                    mRemoteDataSourceProvider.get(), mTagViewProvider.get(), mLocalDataSourceProvider.get()));
  }

  public static Factory<TagPresenter> create(
          MembersInjector<TagPresenter> tagPresenterMembersInjector,
          Provider<RemoteDataSource> mRemoteDataSourceProvider,
          Provider<TagContract.View> mTagViewProvider,
          Provider<LocalDataSource> mLocalDataSourceProvider) {
    return new TagPresenter_Factory(
            tagPresenterMembersInjector, mRemoteDataSourceProvider, mTagViewProvider, mLocalDataSourceProvider);
  }
}
