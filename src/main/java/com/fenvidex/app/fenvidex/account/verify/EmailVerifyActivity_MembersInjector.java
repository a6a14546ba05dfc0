/*
 * Fills an EmailVerifyActivity's presenter field with a presenter obtained from the supplied
 * provider each time injectMembers runs, and throws on a null activity.
 */
package com.fenvidex.app.fenvidex.account.verify;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailVerifyActivity_MembersInjector implements MembersInjector<EmailVerifyActivity> {
  private final Provider<EmailVerifyPresenter> mEmailVerifyPresenterProvider;

  public EmailVerifyActivity_MembersInjector(
      Provider<EmailVerifyPresenter> mEmailVerifyPresenterProvider) {
    assert mEmailVerifyPresenterProvider != null;
    this.mEmailVerifyPresenterProvider = mEmailVerifyPresenterProvider;
  }

  public static MembersInjector<EmailVerifyActivity> create(
      Provider<EmailVerifyPresenter> mEmailVerifyPresenterProvider) {
    return new EmailVerifyActivity_MembersInjector(mEmailVerifyPresenterProvider);
  }

  @Override
  public final void injectMembers(EmailVerifyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only mEmailVerifyPresenter is written here; the activity's mPresenter field is filled
    // separately, when the presenter's setupListeners calls setPresenter during its own injection.
    instance.mEmailVerifyPresenter = mEmailVerifyPresenterProvider.get();
  }
}
