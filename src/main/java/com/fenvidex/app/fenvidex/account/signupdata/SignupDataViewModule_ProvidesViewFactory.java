/*
 * Supplies the signup data view by asking the wrapped module on each get() call, and throws
 * instead of passing a null view on to the presenter.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignupDataViewModule_ProvidesViewFactory
    implements Factory<SignupDataContract.View> {
  private final SignupDataViewModule module;

  public SignupDataViewModule_ProvidesViewFactory(SignupDataViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final SignupDataContract.View get() {
    // A module built with a null view fails here, when the presenter is created, not later when
    // the presenter first uses the view.
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignupDataContract.View> create(SignupDataViewModule module) {
    return new SignupDataViewModule_ProvidesViewFactory(module);
  }
}
