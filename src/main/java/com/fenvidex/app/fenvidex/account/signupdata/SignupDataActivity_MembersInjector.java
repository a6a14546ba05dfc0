/*
 * Sets the activity's injected presenter field from a provider; the component calls injectMembers
 * once for each inject(activity).
 */
package com.fenvidex.app.fenvidex.account.signupdata;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupDataActivity_MembersInjector
    implements MembersInjector<SignupDataActivity> {
  private final Provider<SignupDataPresenter> mSignupDataPresenterProvider;

  public SignupDataActivity_MembersInjector(
      Provider<SignupDataPresenter> mSignupDataPresenterProvider) {
    assert mSignupDataPresenterProvider != null;
    this.mSignupDataPresenterProvider = mSignupDataPresenterProvider;
  }

  public static MembersInjector<SignupDataActivity> create(
      Provider<SignupDataPresenter> mSignupDataPresenterProvider) {
    return new SignupDataActivity_MembersInjector(mSignupDataPresenterProvider);
  }

  @Override
  public final void injectMembers(SignupDataActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reads the provider again on every call; a null instance was already rejected above with a
    // NullPointerException, before the provider is touched.
    instance.mSignupDataPresenter = mSignupDataPresenterProvider.get();
  }
}
