/*
 * Builds a fresh CategoryPresenter from three providers: remote source, view and local source. It
 * then runs the members injector on it, so every instance leaves get with setupListeners already
 * called. The constructor only stores the injector and providers, and create is a static shortcut
 * to it.
 */
package com.fenvidex.app.fenvidex.category;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private final MembersInjector<CategoryPresenter> categoryPresenterMembersInjector;
  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;
  private final Provider<CategoryContract.View> mCategoryViewProvider;
  private final Provider<LocalDataSource> mLocalDataSourceProvider;

  public CategoryPresenter_Factory(
      MembersInjector<CategoryPresenter> categoryPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<CategoryContract.View> mCategoryViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    // These assert checks run only when the JVM enables assertions; otherwise null providers are
    // stored and fail later inside get.
    assert categoryPresenterMembersInjector != null;
    this.categoryPresenterMembersInjector = categoryPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mCategoryViewProvider != null;
    this.mCategoryViewProvider = mCategoryViewProvider;
    assert mLocalDataSourceProvider != null;
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  /**
   * Each call asks every provider again and constructs a new presenter. Because the presenter
   * constructor registers the connection class listener, each call also triggers that
   * registration.
   */
  @Override
  public final CategoryPresenter get() {
    return MembersInjectors.injectMembers(
        categoryPresenterMembersInjector,
        new CategoryPresenter(
            mRemoteDataSourceProvider.get(),
            mCategoryViewProvider.get(),
            mLocalDataSourceProvider.get()));
  }

  public static Factory<CategoryPresenter> create(
      MembersInjector<CategoryPresenter> categoryPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<CategoryContract.View> mCategoryViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    return new CategoryPresenter_Factory(
        categoryPresenterMembersInjector,
        mRemoteDataSourceProvider,
        mCategoryViewProvider,
        mLocalDataSourceProvider);
  }
}
