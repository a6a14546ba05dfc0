/*
 * Supplies the post-construction step for UserDataPresenter: after rejecting a null target,
 * injecting members just calls setupListeners on the instance.
 */
package com.fenvidex.app.fenvidex.userdata;

import dagger.MembersInjector;

public final class UserDataPresenter_MembersInjector
    implements MembersInjector<UserDataPresenter> {
  @Override
  public void injectMembers(UserDataPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }

  public static MembersInjector<UserDataPresenter> create() {
    return new UserDataPresenter_MembersInjector();
  }
}
