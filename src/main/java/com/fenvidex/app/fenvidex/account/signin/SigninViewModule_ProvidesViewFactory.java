/*
 * Provider around SigninViewModule.providesView that returns, on every get, the same view the
 * module was built with.
 */
package com.fenvidex.app.fenvidex.account.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SigninViewModule_ProvidesViewFactory implements Factory<SigninContract.View> {
  private final SigninViewModule module;

  public SigninViewModule_ProvidesViewFactory(SigninViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SigninContract.View get() {
    // A null view from the module becomes a NullPointerException with this message instead of
    // being injected as null.
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SigninContract.View> create(SigninViewModule module) {
    return new SigninViewModule_ProvidesViewFactory(module);
  }
}
