/*
 * Performs SigninPresenter's method injection: injectMembers rejects a null instance with
 * NullPointerException and then calls setupListeners, which hands the presenter to its view.
 */
package com.fenvidex.app.fenvidex.account.signin;

import dagger.MembersInjector;

public final class SigninPresenter_MembersInjector
    implements MembersInjector<SigninPresenter> {
  public SigninPresenter_MembersInjector() {
  }

  @Override
  public void injectMembers(SigninPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }

  public static MembersInjector<SigninPresenter> create() {
    return new SigninPresenter_MembersInjector();
  }
}
