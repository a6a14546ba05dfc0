/*
 * Supplies the email verify view by asking the wrapped module on each get() call, and refuses to
 * hand a null view to the presenter factory.
 */
package com.fenvidex.app.fenvidex.account.verify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmailViewModule_ProvidesViewFactory implements Factory<EmailContract.View> {
  private final EmailViewModule module;

  public EmailViewModule_ProvidesViewFactory(EmailViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final EmailContract.View get() {
    // A module built with a null view fails here, when the presenter is created, rather than later
    // inside the presenter.
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmailContract.View> create(EmailViewModule module) {
    return new EmailViewModule_ProvidesViewFactory(module);
  }
}
