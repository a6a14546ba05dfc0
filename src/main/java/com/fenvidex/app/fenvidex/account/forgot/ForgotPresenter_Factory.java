/*
 * Builds ForgotPresenter instances for Dagger. get pulls a data source and a view from the two
 * providers, calls the constructor, and passes the new object through the members injector before
 * returning it. Each call therefore yields a new presenter that has already registered itself with
 * its view.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForgotPresenter_Factory implements Factory<ForgotPresenter> {
  private final MembersInjector<ForgotPresenter> forgotPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<ForgotContract.View> mForgotViewProvider;

  public ForgotPresenter_Factory(
      MembersInjector<ForgotPresenter> forgotPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<ForgotContract.View> mForgotViewProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // later, on the first get.
    assert forgotPresenterMembersInjector != null;
    this.forgotPresenterMembersInjector = forgotPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mForgotViewProvider != null;
    this.mForgotViewProvider = mForgotViewProvider;
  }

  @Override
  public final ForgotPresenter get() {
    // Both providers are queried on every call, so whether the view or data source is shared
    // depends on those providers.
    return MembersInjectors.injectMembers(
        forgotPresenterMembersInjector,
        new ForgotPresenter(
            mRemoteDataSourceProvider.get(),
            mForgotViewProvider.get()));
  }

  public static Factory<ForgotPresenter> create(
      MembersInjector<ForgotPresenter> forgotPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<ForgotContract.View> mForgotViewProvider) {
    return new ForgotPresenter_Factory(
        forgotPresenterMembersInjector, mRemoteDataSourceProvider, mForgotViewProvider);
  }
}
