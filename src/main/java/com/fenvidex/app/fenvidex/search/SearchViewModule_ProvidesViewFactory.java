/*
 * Supplies the search view by asking a SearchViewModule for it on each get() call. A null view
 * from the module is rejected with a NullPointerException from Preconditions.checkNotNull instead
 * of being injected.
 */
package com.fenvidex.app.fenvidex.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchViewModule_ProvidesViewFactory implements Factory<SearchContract.View> {
  private final SearchViewModule module;

  public SearchViewModule_ProvidesViewFactory(SearchViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final SearchContract.View get() {
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchContract.View> create(SearchViewModule module) {
    return new SearchViewModule_ProvidesViewFactory(module);
  }
}
