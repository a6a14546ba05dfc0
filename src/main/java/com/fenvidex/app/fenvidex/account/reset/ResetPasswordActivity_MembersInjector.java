/*
 * Performs field injection for ResetPasswordActivity. injectMembers rejects a null activity with
 * NullPointerException, then asks the presenter provider for an instance and stores it in
 * mResetPasswordPresenter. The provider is held from construction, and each injection makes one
 * get call.
 */
package com.fenvidex.app.fenvidex.account.reset;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector
    implements MembersInjector<ResetPasswordActivity> {
  private final Provider<ResetPasswordPresenter> mResetPasswordPresenterProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<ResetPasswordPresenter> mResetPasswordPresenterProvider) {
    // Checked only when Java assertions are enabled.
    assert mResetPasswordPresenterProvider != null;
    this.mResetPasswordPresenterProvider = mResetPasswordPresenterProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<ResetPasswordPresenter> mResetPasswordPresenterProvider) {
    return new ResetPasswordActivity_MembersInjector(mResetPasswordPresenterProvider);
  }

  @Override
  public final void injectMembers(ResetPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mResetPasswordPresenter = mResetPasswordPresenterProvider.get();
  }
}
