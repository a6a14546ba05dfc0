/*
 * Sets ForgotActivity's mForgotPresenter field from a presenter provider, taking one presenter per
 * injectMembers call.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotActivity_MembersInjector implements MembersInjector<ForgotActivity> {
  private final Provider<ForgotPresenter> mForgotPresenterProvider;

  public ForgotActivity_MembersInjector(Provider<ForgotPresenter> mForgotPresenterProvider) {
    assert mForgotPresenterProvider != null;
    this.mForgotPresenterProvider = mForgotPresenterProvider;
  }

  public static MembersInjector<ForgotActivity> create(
      Provider<ForgotPresenter> mForgotPresenterProvider) {
    return new ForgotActivity_MembersInjector(mForgotPresenterProvider);
  }

  @Override
  public void injectMembers(ForgotActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mForgotPresenter = mForgotPresenterProvider.get();
  }
}
