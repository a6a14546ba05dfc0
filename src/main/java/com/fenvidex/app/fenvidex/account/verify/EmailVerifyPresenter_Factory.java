/*
 * Builds an EmailVerifyPresenter on demand. Each get() pulls a remote data source and a view from
 * their providers, constructs the presenter (whose constructor registers a connection class
 * listener), then runs the members injector, which calls setupListeners. The constructor and
 * create only store the three collaborators.
 */
package com.fenvidex.app.fenvidex.account.verify;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EmailVerifyPresenter_Factory implements Factory<EmailVerifyPresenter> {
  private final MembersInjector<EmailVerifyPresenter> emailVerifyPresenterMembersInjector;

  private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

  private final Provider<EmailContract.View> mEmailViewProvider;

  public EmailVerifyPresenter_Factory(
      MembersInjector<EmailVerifyPresenter> emailVerifyPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<EmailContract.View> mEmailViewProvider) {
    // These asserts check for null only when assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException inside get().
    assert emailVerifyPresenterMembersInjector != null;
    this.emailVerifyPresenterMembersInjector = emailVerifyPresenterMembersInjector;
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    assert mEmailViewProvider != null;
    this.mEmailViewProvider = mEmailViewProvider;
  }

  @Override
  public final EmailVerifyPresenter get() {
    // Every call constructs a new presenter and so registers another listener; injection follows
    // construction, so setupListeners sees both dependencies already set.
    return MembersInjectors.injectMembers(
        emailVerifyPresenterMembersInjector, new EmailVerifyPresenter(
            mRemoteDataSourceProvider.get(), mEmailViewProvider.get()));
  }

  public static Factory<EmailVerifyPresenter> create(
      MembersInjector<EmailVerifyPresenter> emailVerifyPresenterMembersInjector,
      Provider<RemoteDataSource> mRemoteDataSourceProvider,
      Provider<EmailContract.View> mEmailViewProvider) {
    return new EmailVerifyPresenter_Factory(
        emailVerifyPresenterMembersInjector, mRemoteDataSourceProvider, mEmailViewProvider);
  }
}
