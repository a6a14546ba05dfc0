/*
 * Fills the injectable field of a UserDataService: injectMembers rejects a null target, then
 * assigns mUserDataPresenter a presenter taken from the provider given at construction.
 */
package com.fenvidex.app.fenvidex.userdata;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDataService_MembersInjector
    implements MembersInjector<UserDataService> {
  private final Provider<UserDataPresenter> mUserDataPresenterProvider;

  public UserDataService_MembersInjector(
      Provider<UserDataPresenter> mUserDataPresenterProvider) {
    assert mUserDataPresenterProvider != null;
    this.mUserDataPresenterProvider = mUserDataPresenterProvider;
  }

  @Override
  public void injectMembers(UserDataService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read at injection time, so each call assigns whatever it returns then, such
    // as a new instance from UserDataPresenter_Factory.
    instance.mUserDataPresenter = mUserDataPresenterProvider.get();
  }

  public static MembersInjector<UserDataService> create(
      Provider<UserDataPresenter> mUserDataPresenterProvider) {
    return new UserDataService_MembersInjector(mUserDataPresenterProvider);
  }
}
