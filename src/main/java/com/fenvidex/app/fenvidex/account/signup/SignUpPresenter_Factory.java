/*
 * Builds a SignUpPresenter for dependency injection. get() takes a RemoteDataSource and a
 * SignUpContract.View from their providers, calls the constructor, then passes the new instance
 * through the members injector. create() is a static shortcut to the constructor, whose asserts
 * reject null arguments only when assertions are enabled.
 */
package com.fenvidex.app.fenvidex.account.signup;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final MembersInjector<SignUpPresenter> signUpPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<SignUpContract.View> mSignupViewProvider;

  public SignUpPresenter_Factory(
      MembersInjector<SignUpPresenter> signUpPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<SignUpContract.View> mSignupViewProvider) {
    assert signUpPresenterMembersInjector != null;
    this.signUpPresenterMembersInjector = signUpPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mSignupViewProvider != null;
    this.mSignupViewProvider = mSignupViewProvider;
  }

  @Override
  public SignUpPresenter get() {
    // The members injector runs after construction, so setupListeners sees a fully built
    // presenter, and the view receives it through setPresenter before get() returns.
    return MembersInjectors.injectMembers(
        signUpPresenterMembersInjector,
        new SignUpPresenter(mRemoteDataSourceProvider.get(), mSignupViewProvider.get()));
  }

  public static Factory<SignUpPresenter> create(
      MembersInjector<SignUpPresenter> signUpPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<SignUpContract.View> mSignupViewProvider) {
    return new SignUpPresenter_Factory(
        signUpPresenterMembersInjector, mRemoteDataSourceProvider, mSignupViewProvider);
  }
}
