/*
 * Supplies the view held by a ForgotViewModule to Dagger. get asks the module each time and throws
 * NullPointerException if it returns null, so the presenter never receives a null view.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgotViewModule_ProvidesViewFactory implements Factory<ForgotContract.View> {
  private final ForgotViewModule module;

  public ForgotViewModule_ProvidesViewFactory(ForgotViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final ForgotContract.View get() {
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForgotContract.View> create(ForgotViewModule module) {
    return new ForgotViewModule_ProvidesViewFactory(module);
  }
}
