/*
 * Supplies the UserDataContract.View that UserDataViewModule provides, for injection; each get
 * call asks the module again instead of keeping the first result.
 */
package com.fenvidex.app.fenvidex.userdata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDataViewModule_ProvideViewFactory implements Factory<UserDataContract.View> {
  private final UserDataViewModule module;

  public UserDataViewModule_ProvideViewFactory(UserDataViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final UserDataContract.View get() {
    // checkNotNull throws with this message when provideView returns null, so a consumer never
    // receives a null view.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataContract.View> create(UserDataViewModule module) {
    return new UserDataViewModule_ProvideViewFactory(module);
  }
}
