/*
 * Completes a new ForgotPresenter by calling its setupListeners, which hands the presenter to its
 * view; a null instance throws NullPointerException instead.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import dagger.MembersInjector;

public final class ForgotPresenter_MembersInjector
    implements MembersInjector<ForgotPresenter> {
  public ForgotPresenter_MembersInjector() {}

  public static MembersInjector<ForgotPresenter> create() {
    return new ForgotPresenter_MembersInjector();
  }

  @Override
  public final void injectMembers(ForgotPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
