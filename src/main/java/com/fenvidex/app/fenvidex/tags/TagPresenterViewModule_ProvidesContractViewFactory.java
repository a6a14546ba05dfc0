/*
 * Supplies the tag screen's view from a TagPresenterViewModule on each get(). A null view becomes
 * a NullPointerException with a message instead of being passed on, and create is the static entry
 * DaggerTagPresenterComponent uses.
 */
package com.fenvidex.app.fenvidex.tags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagPresenterViewModule_ProvidesContractViewFactory implements Factory<TagContract.View> {
  private final TagPresenterViewModule module;

  public TagPresenterViewModule_ProvidesContractViewFactory(TagPresenterViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final TagContract.View get() {
    return Preconditions.checkNotNull(
            module.providesContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TagContract.View> create(TagPresenterViewModule module) {
    return new TagPresenterViewModule_ProvidesContractViewFactory(module);
  }
}
