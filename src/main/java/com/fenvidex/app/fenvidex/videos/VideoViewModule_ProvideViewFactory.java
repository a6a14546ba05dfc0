/*
 * Supplies the VideosContract.View that VideoViewModule provides, for injection; each get call
 * asks the module again instead of keeping the first result.
 */
package com.fenvidex.app.fenvidex.videos;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoViewModule_ProvideViewFactory implements Factory<VideosContract.View> {
  private final VideoViewModule module;

  public VideoViewModule_ProvideViewFactory(VideoViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final VideosContract.View get() {
    // checkNotNull throws with this message when provideView returns null, so a consumer never
    // receives a null view.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosContract.View> create(VideoViewModule module) {
    return new VideoViewModule_ProvideViewFactory(module);
  }
}
