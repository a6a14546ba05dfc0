/*
 * Finishes a newly built presenter by calling setupListeners, which hands the presenter to its
 * view; a null instance is rejected with NullPointerException.
 */
package com.fenvidex.app.fenvidex.account.reset;

import dagger.MembersInjector;

public final class ResetPasswordPresenter_MembersInjector implements MembersInjector<ResetPasswordPresenter> {

  public static MembersInjector<ResetPasswordPresenter> create() {
    return new ResetPasswordPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ResetPasswordPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
