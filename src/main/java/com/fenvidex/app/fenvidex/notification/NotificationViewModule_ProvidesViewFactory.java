/*
 * Dagger factory that supplies the NotificationContract.View by calling the module's providesView
 * on every get. create and the constructor only wrap the module.
 */
package com.fenvidex.app.fenvidex.notification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationViewModule_ProvidesViewFactory implements Factory<NotificationContract.View> {
  private final NotificationViewModule module;

  public NotificationViewModule_ProvidesViewFactory(NotificationViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final NotificationContract.View get() {
    // If the module returns a null view, this throws NullPointerException with this message
    // instead of injecting null.
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationContract.View> create(NotificationViewModule module) {
    return new NotificationViewModule_ProvidesViewFactory(module);
  }
}
