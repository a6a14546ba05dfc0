/*
 * Builds a ResetPasswordPresenter on demand: each get() constructs a new presenter from the data
 * source and view providers, then runs the members injector on it before returning it. The
 * injector step is what registers the presenter with its view, so callers get an instance already
 * wired to its screen. The static create method and the constructor take the same three
 * collaborators.
 */
package com.fenvidex.app.fenvidex.account.reset;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<ResetPasswordContract.View> mResetViewProvider;

  public ResetPasswordPresenter_Factory(
      MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<ResetPasswordContract.View> mResetViewProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider only
    // shows up later in get().
    assert resetPasswordPresenterMembersInjector != null;
    this.resetPasswordPresenterMembersInjector = resetPasswordPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mResetViewProvider != null;
    this.mResetViewProvider = mResetViewProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    return MembersInjectors.injectMembers(
        resetPasswordPresenterMembersInjector,
        new ResetPasswordPresenter(mRemoteDataSourceProvider.get(), mResetViewProvider.get()));
  }

  public static Factory<ResetPasswordPresenter> create(
      MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<ResetPasswordContract.View> mResetViewProvider) {
    return new ResetPasswordPresenter_Factory(
        resetPasswordPresenterMembersInjector, mRemoteDataSourceProvider, mResetViewProvider);
  }
}
