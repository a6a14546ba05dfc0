/*
 * Completes a SignUpPresenter after construction by calling setupListeners, which hands the
 * presenter to its view. A null instance throws NullPointerException.
 */
package com.fenvidex.app.fenvidex.account.signup;

import dagger.MembersInjector;

public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {
  @Override
  public void injectMembers(SignUpPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }

  public static MembersInjector<SignUpPresenter> create() {
    return new SignUpPresenter_MembersInjector();
  }
}
