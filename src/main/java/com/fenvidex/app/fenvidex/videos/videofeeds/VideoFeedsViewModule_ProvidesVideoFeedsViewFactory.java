/*
 * Supplies the view held by a VideoFeedsViewModule to the presenter factory.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link VideoFeedsContract.View}. It calls {@link
 * VideoFeedsViewModule#providesVideoFeedsView()}
 */
public final class VideoFeedsViewModule_ProvidesVideoFeedsViewFactory
    implements Factory<VideoFeedsContract.View> {
  private final VideoFeedsViewModule module;

  public VideoFeedsViewModule_ProvidesVideoFeedsViewFactory(VideoFeedsViewModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public VideoFeedsContract.View get() {
    // Returns the same view on every call; a null from the module fails with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesVideoFeedsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoFeedsContract.View> create(VideoFeedsViewModule module) {
    return new VideoFeedsViewModule_ProvidesVideoFeedsViewFactory(module);
  }
}
