/*
 * Builds UserDataPresenter instances for Dagger. get() takes a view, a remote source and a local
 * source from the providers held since construction, passes them to the presenter constructor, and
 * then runs the members injector on the new object before returning it. Each get() constructs a
 * new presenter.
 */
package com.fenvidex.app.fenvidex.userdata;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserDataPresenter_Factory implements Factory<UserDataPresenter> {
  /**
   * Applied to each new presenter after construction.
   */
  private final MembersInjector<UserDataPresenter> userDataPresenterMembersInjector;

  private final Provider<UserDataContract.View> mUserDataViewProvider;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<LocalDataSource> mLocalDataSourceProvider;

  public UserDataPresenter_Factory(
      MembersInjector<UserDataPresenter> userDataPresenterMembersInjector,
      Provider<UserDataContract.View> mUserDataViewProvider,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    // Java asserts check only when assertions are enabled; otherwise a null argument is stored
    // here and fails later, at the first get().
    assert userDataPresenterMembersInjector != null;
    this.userDataPresenterMembersInjector = userDataPresenterMembersInjector;
    assert mUserDataViewProvider != null;
    this.mUserDataViewProvider = mUserDataViewProvider;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mLocalDataSourceProvider != null;
    this.mLocalDataSourceProvider = mLocalDataSourceProvider;
  }

  @Override
  public UserDataPresenter get() {
    // Construction comes first and member injection second, so the injector sees a fully
    // constructed presenter; MembersInjectors.injectMembers returns that same instance.
    return MembersInjectors.injectMembers(
        userDataPresenterMembersInjector,
        new UserDataPresenter(
            mUserDataViewProvider.get(),
            mRemoteDataSourceProvider.get(),
            mLocalDataSourceProvider.get()));
  }

  /**
   * Static entry point taking the same arguments as the constructor.
   */
  public static Factory<UserDataPresenter> create(
      MembersInjector<UserDataPresenter> userDataPresenterMembersInjector,
      Provider<UserDataContract.View> mUserDataViewProvider,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<LocalDataSource> mLocalDataSourceProvider) {
    return new UserDataPresenter_Factory(
        userDataPresenterMembersInjector,
        mUserDataViewProvider,
        mRemoteDataSourceProvider,
        mLocalDataSourceProvider);
  }
}
