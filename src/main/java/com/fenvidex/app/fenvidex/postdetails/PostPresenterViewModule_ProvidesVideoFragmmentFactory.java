/*
 * Exposes the view stored in a PostPresenterViewModule through a factory, so each get returns that
 * same stored object rather than a new one.
 */
package com.fenvidex.app.fenvidex.postdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostPresenterViewModule_ProvidesVideoFragmmentFactory implements Factory<PostViewContract.View> {
  private final PostPresenterViewModule module;

  public PostPresenterViewModule_ProvidesVideoFragmmentFactory(PostPresenterViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final PostViewContract.View get() {
    // A module built with a null view fails here on get instead of returning null.
    return Preconditions.checkNotNull(
        module.providesVideoFragmment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostViewContract.View> create(PostPresenterViewModule module) {
    return new PostPresenterViewModule_ProvidesVideoFragmmentFactory(module);
  }
}
