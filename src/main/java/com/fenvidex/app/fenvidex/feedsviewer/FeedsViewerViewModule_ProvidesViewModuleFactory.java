/*
 * Supplies the FeedsViewerContract.View kept by a FeedsViewerViewModule, checking on every get()
 * that it is not null. A module built with a null view fails here with a NullPointerException
 * carrying the message below, not later inside the presenter.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedsViewerViewModule_ProvidesViewModuleFactory implements Factory<FeedsViewerContract.View> {
  private final FeedsViewerViewModule module;

  public FeedsViewerViewModule_ProvidesViewModuleFactory(FeedsViewerViewModule module) {

    assert module != null;
    this.module = module;
  }

  @Override
  public final FeedsViewerContract.View get() {
    // Calls the module on each get(), so whatever view the module holds at that moment is the one
    // returned.
    return Preconditions.checkNotNull(
        module.providesViewModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedsViewerContract.View> create(FeedsViewerViewModule module) {
    return new FeedsViewerViewModule_ProvidesViewModuleFactory(module);
  }
}
