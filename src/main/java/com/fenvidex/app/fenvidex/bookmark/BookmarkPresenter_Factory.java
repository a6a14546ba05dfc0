/*
 * Builds BookmarkPresenter instances for Dagger from three providers and a members injector. get()
 * pulls a RemoteDataSource, the view and a LocalDataSource from their providers, constructs the
 * presenter and then runs the members injector on it, so setupListeners has already connected the
 * view when the presenter is returned. Each get() call builds a new presenter, and nothing is
 * cached here.
 */
package com.fenvidex.app.fenvidex.bookmark;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookmarkPresenter_Factory implements Factory<BookmarkPresenter> {
  private final MembersInjector<BookmarkPresenter> bookmarkPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<BookmarkContract.View> mBookmarkViewProvider;

  private final Provider<LocalDataSource> mLocalDataSourceProvider;

  public BookmarkPresenter_Factory(
      MembersInjector<BookmarkPresenter> bookmarkPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<BookmarkContract.View> mBookmarkViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and surfaces only when get() uses it.
    assert bookmarkPresenterMembersInjector != null;
    this.bookmarkPresenterMembersInjector = bookmarkPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mBookmarkViewProvider != null;
    this.mBookmarkViewProvider = mBookmarkViewProvider;
    assert mLocalDataSourceProvider != null;
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  @Override
  public BookmarkPresenter get() {
    // The presenter is constructed before injection because setupListeners needs mBookmarkView
    // already set.
    return MembersInjectors.injectMembers(
        bookmarkPresenterMembersInjector,
        new BookmarkPresenter(
            mRemoteDataSourceProvider.get(),
            mBookmarkViewProvider.get(),
            mLocalDataSourceProvider.get()));
  }

  /**
   * Static entry point the component uses to obtain this factory.
   */
  public static Factory<BookmarkPresenter> create(
      MembersInjector<BookmarkPresenter> bookmarkPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<BookmarkContract.View> mBookmarkViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    return new BookmarkPresenter_Factory(
        bookmarkPresenterMembersInjector,
        mRemoteDataSourceProvider,
        mBookmarkViewProvider,
        mLocalDataSourceProvider);
  }
}
