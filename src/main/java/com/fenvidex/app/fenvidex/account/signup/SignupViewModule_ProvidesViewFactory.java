/*
 * Supplies the SignUpContract.View held by a SignupViewModule to the injector. get() asks the
 * module on every call and throws through Preconditions.checkNotNull if the module returns null,
 * so no null view ever reaches SignUpPresenter.
 */
package com.fenvidex.app.fenvidex.account.signup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignupViewModule_ProvidesViewFactory implements Factory<SignUpContract.View> {
  private final SignupViewModule module;

  public SignupViewModule_ProvidesViewFactory(SignupViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SignUpContract.View get() {
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpContract.View> create(SignupViewModule module) {
    return new SignupViewModule_ProvidesViewFactory(module);
  }
}
