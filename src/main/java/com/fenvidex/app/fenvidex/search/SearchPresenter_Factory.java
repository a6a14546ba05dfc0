/*
 * Builds SearchPresenter objects on demand from three providers: the remote data source, the view
 * and the local data source. get() takes a fresh value from each provider, runs the constructor
 * with them and then passes the new presenter through the members injector. With
 * SearchPresenter_MembersInjector, that step calls setupListeners, so the view holds the presenter
 * once get() returns. create() is a static shortcut to the constructor with the same four
 * arguments.
 */
package com.fenvidex.app.fenvidex.search;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;
  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;
  private final Provider<SearchContract.View> mSearchViewProvider;
  private final Provider<LocalDataSource> mLocalDataSourceProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<SearchContract.View> mSearchViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    // These asserts only check when the JVM runs with assertions enabled; otherwise a null
    // argument is stored and fails later inside get().
    assert searchPresenterMembersInjector != null;
    this.searchPresenterMembersInjector = searchPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mSearchViewProvider != null;
    this.mSearchViewProvider = mSearchViewProvider;
    assert mLocalDataSourceProvider != null;
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  @Override
  public final SearchPresenter get() {
    // The constructor runs first, which also registers the connection-class listener, and member
    // injection follows.
    return MembersInjectors.injectMembers(
        searchPresenterMembersInjector,
        new SearchPresenter(
            mRemoteDataSourceProvider.get(),
            mSearchViewProvider.get(),
            mLocalDataSourceProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<SearchContract.View> mSearchViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    return new SearchPresenter_Factory(
        searchPresenterMembersInjector,
        mRemoteDataSourceProvider,
        mSearchViewProvider,
        mLocalDataSourceProvider);
  }
}
