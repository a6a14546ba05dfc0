/*
 * Supplies the view from a BookmarkViewModule, calling providesView on each get() and throwing
 * NullPointerException if it returns null, since the provided view is declared non-null.
 */
package com.fenvidex.app.fenvidex.bookmark;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookmarkViewModule_ProvidesViewFactory implements Factory<BookmarkContract.View> {
  private final BookmarkViewModule module;

  public BookmarkViewModule_ProvidesViewFactory(BookmarkViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BookmarkContract.View get() {
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookmarkContract.View> create(BookmarkViewModule module) {
    return new BookmarkViewModule_ProvidesViewFactory(module);
  }
}
