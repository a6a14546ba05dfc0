/*
 * Finishes an EmailVerifyPresenter after construction by calling setupListeners, which passes the
 * presenter to its view; the injector holds no state and throws on a null instance.
 */
package com.fenvidex.app.fenvidex.account.verify;

import dagger.MembersInjector;

public final class EmailVerifyPresenter_MembersInjector
    implements MembersInjector<EmailVerifyPresenter> {
  public EmailVerifyPresenter_MembersInjector() {
  }

  public static MembersInjector<EmailVerifyPresenter> create() {
    return new EmailVerifyPresenter_MembersInjector();
  }

  @Override
  public final void injectMembers(EmailVerifyPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
