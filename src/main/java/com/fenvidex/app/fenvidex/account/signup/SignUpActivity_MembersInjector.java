/*
 * Injects SignUpActivity's presenter field. injectMembers rejects a null activity with
 * NullPointerException, then assigns mSignUpPresenter from the provider on each call. The
 * constructor assert checks the provider only when JVM assertions are enabled.
 */
package com.fenvidex.app.fenvidex.account.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector
    implements MembersInjector<SignUpActivity> {
  private final Provider<SignUpPresenter> mSignUpPresenterProvider;

  public SignUpActivity_MembersInjector(
      Provider<SignUpPresenter> mSignUpPresenterProvider) {
    assert mSignUpPresenterProvider != null;
    this.mSignUpPresenterProvider = mSignUpPresenterProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<SignUpPresenter> mSignUpPresenterProvider) {
    return new SignUpActivity_MembersInjector(mSignUpPresenterProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so mSignUpPresenter must not be private in SignUpActivity.
    instance.mSignUpPresenter = mSignUpPresenterProvider.get();
  }
}
