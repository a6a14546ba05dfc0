/*
 * Builds SigninPresenter instances for Dagger. get pulls a RemoteDataSource and a
 * SigninContract.View from their providers and calls the constructor. It then runs the members
 * injector, which calls setupListeners so the view receives the new presenter. Nothing is cached,
 * so each get yields a fresh presenter and a fresh listener registration.
 */
package com.fenvidex.app.fenvidex.account.signin;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SigninPresenter_Factory implements Factory<SigninPresenter> {
  private final MembersInjector<SigninPresenter> signinPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<SigninContract.View> mSigninViewProvider;

  public SigninPresenter_Factory(
      MembersInjector<SigninPresenter> signinPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<SigninContract.View> mSigninViewProvider) {
    // These asserts only fire when JVM assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert signinPresenterMembersInjector != null;
    this.signinPresenterMembersInjector = signinPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mSigninViewProvider != null;
    this.mSigninViewProvider = mSigninViewProvider;
  }

  @Override
  public SigninPresenter get() {
    // Order matters: setupListeners needs the fully constructed presenter, whose constructor has
    // already registered the connection-class listener.
    return MembersInjectors.injectMembers(
        signinPresenterMembersInjector,
        new SigninPresenter(mRemoteDataSourceProvider.get(), mSigninViewProvider.get()));
  }

  public static Factory<SigninPresenter> create(
      MembersInjector<SigninPresenter> signinPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<SigninContract.View> mSigninViewProvider) {
    return new SigninPresenter_Factory(
        signinPresenterMembersInjector, mRemoteDataSourceProvider, mSigninViewProvider);
  }
}
