/*
 * Runs a presenter's post-construction step: after a null check that throws NullPointerException,
 * it calls setupListeners, which hands the presenter to its view.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import dagger.MembersInjector;

public final class VideoFeedsPresenter_MembersInjector
    implements MembersInjector<VideoFeedsPresenter> {

  public static MembersInjector<VideoFeedsPresenter> create() {
    return new VideoFeedsPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(VideoFeedsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
