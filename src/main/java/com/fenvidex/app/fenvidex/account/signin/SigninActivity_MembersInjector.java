/*
 * Gives a SigninActivity its presenter: injectMembers rejects a null activity and otherwise
 * assigns whatever the presenter provider returns to the activity's mSigninPresenter field. The
 * field is package-private, which is what lets this class in the same package set it.
 */
package com.fenvidex.app.fenvidex.account.signin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SigninActivity_MembersInjector implements MembersInjector<SigninActivity> {
  private final Provider<SigninPresenter> mSigninPresenterProvider;

  public SigninActivity_MembersInjector(Provider<SigninPresenter> mSigninPresenterProvider) {
    assert mSigninPresenterProvider != null;
    this.mSigninPresenterProvider = mSigninPresenterProvider;
  }

  public static MembersInjector<SigninActivity> create(
      Provider<SigninPresenter> mSigninPresenterProvider) {
    return new SigninActivity_MembersInjector(mSigninPresenterProvider);
  }

  @Override
  public void injectMembers(SigninActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSigninPresenter = mSigninPresenterProvider.get();
  }
}
