/*
 * Supplies the details view from a FeedDetailsViewModule on each get call. Preconditions rejects a
 * null result with the given message, so the view passed to the module must not be null by the
 * time it is requested.
 */
package com.fenvidex.app.fenvidex.feeddetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedDetailsViewModule_ProvidesVideoFragmmentFactory
    implements Factory<FeedDetailsContract.View> {
  private final FeedDetailsViewModule module;

  public FeedDetailsViewModule_ProvidesVideoFragmmentFactory(FeedDetailsViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FeedDetailsContract.View get() {
    return Preconditions.checkNotNull(
        module.providesVideoFragmment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedDetailsContract.View> create(FeedDetailsViewModule module) {
    return new FeedDetailsViewModule_ProvidesVideoFragmmentFactory(module);
  }
}
