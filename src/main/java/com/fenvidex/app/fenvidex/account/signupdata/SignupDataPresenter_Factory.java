/*
 * Builds a SignupDataPresenter on demand. Each get() pulls a remote data source and a view from
 * their providers, passes both to the presenter's constructor, then hands the new instance to the
 * members injector before returning it. The constructor and the static create method only store
 * the three collaborators, so no presenter exists until get() runs.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SignupDataPresenter_Factory implements Factory<SignupDataPresenter> {
  private final MembersInjector<SignupDataPresenter> signupDataPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<SignupDataContract.View> mSignupDataViewProvider;

  public SignupDataPresenter_Factory(
      MembersInjector<SignupDataPresenter> signupDataPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<SignupDataContract.View> mSignupDataViewProvider) {
    // These asserts reject null collaborators only when the JVM runs with assertions enabled;
    // otherwise a null shows up later as a NullPointerException inside get().
    assert signupDataPresenterMembersInjector != null;
    this.signupDataPresenterMembersInjector = signupDataPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mSignupDataViewProvider != null;
    this.mSignupDataViewProvider = mSignupDataViewProvider;
  }

  @Override
  public final SignupDataPresenter get() {
    // A new presenter is constructed on every call, and member injection runs only after the
    // constructor has returned with both dependencies set.
    return MembersInjectors.injectMembers(
        signupDataPresenterMembersInjector, new SignupDataPresenter(
            mRemoteDataSourceProvider.get(), mSignupDataViewProvider.get()));
  }

  public static Factory<SignupDataPresenter> create(
      MembersInjector<SignupDataPresenter> signupDataPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<SignupDataContract.View> mSignupDataViewProvider) {
    return new SignupDataPresenter_Factory(
        signupDataPresenterMembersInjector, mRemoteDataSourceProvider, mSignupDataViewProvider);
  }
}
