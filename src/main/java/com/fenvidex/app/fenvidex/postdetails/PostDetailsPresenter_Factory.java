/*
 * Builds a new PostDetailsPresenter on each get call from three providers, then passes it through
 * the members injector, which attaches it to its view. The static create method only wraps the
 * four dependencies in a factory instance.
 */
package com.fenvidex.app.fenvidex.postdetails;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PostDetailsPresenter_Factory implements Factory<PostDetailsPresenter> {
  /**
   * Runs after construction; the PostDetailsPresenter_MembersInjector version calls
   * setupListeners.
   */
  private final MembersInjector<PostDetailsPresenter> postDetailsPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<PostViewContract.View> mFeedPostViewProvider;

  private final Provider<LocalDataSource> mLocalDataSourceProvider;

  public PostDetailsPresenter_Factory(
      MembersInjector<PostDetailsPresenter> postDetailsPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<PostViewContract.View> mFeedPostViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null dependency fails
    // later, when get uses it.
    assert postDetailsPresenterMembersInjector != null;
    this.postDetailsPresenterMembersInjector = postDetailsPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mFeedPostViewProvider != null;
    this.mFeedPostViewProvider = mFeedPostViewProvider;
    assert mLocalDataSourceProvider != null;
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  @Override
  public final PostDetailsPresenter get() {
    // Each call reads the providers again, so any sharing of instances is up to them; the injected
    // instance itself is returned.
    return MembersInjectors.injectMembers(
        postDetailsPresenterMembersInjector,
        new PostDetailsPresenter(
            mRemoteDataSourceProvider.get(), 
            mFeedPostViewProvider.get(), 
            mLocalDataSourceProvider.get()));
  }

  public static Factory<PostDetailsPresenter> create(
      MembersInjector<PostDetailsPresenter> postDetailsPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<PostViewContract.View> mFeedPostViewProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    return new PostDetailsPresenter_Factory(
        postDetailsPresenterMembersInjector, 
        mRemoteDataSourceProvider, 
        mFeedPostViewProvider, 
        mLocalDataSourceProvider);
  }
}
