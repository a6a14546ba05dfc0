/*
 * Finishes a SignupDataPresenter after construction by calling its setupListeners method; the
 * injector holds no state, so one instance can serve every presenter.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

import dagger.MembersInjector;

public final class SignupDataPresenter_MembersInjector
    implements MembersInjector<SignupDataPresenter> {
  public SignupDataPresenter_MembersInjector() {
  }

  public static MembersInjector<SignupDataPresenter> create() {
    return new SignupDataPresenter_MembersInjector();
  }

  @Override
  public final void injectMembers(SignupDataPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
