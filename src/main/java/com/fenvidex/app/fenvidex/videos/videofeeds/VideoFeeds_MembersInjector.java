/*
 * Fills the activity's injected presenter field by asking the presenter provider for a new
 * instance; getting it constructs the presenter and, through its setup, starts the first feed
 * load.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoFeeds_MembersInjector implements MembersInjector<VideoFeeds> {
  private final Provider<VideoFeedsPresenter> mVideoFeedsPresenterProvider;

  public VideoFeeds_MembersInjector(
      Provider<VideoFeedsPresenter> mVideoFeedsPresenterProvider) {
    assert mVideoFeedsPresenterProvider != null;
    this.mVideoFeedsPresenterProvider = mVideoFeedsPresenterProvider;
  }

  public static MembersInjector<VideoFeeds> create(
      Provider<VideoFeedsPresenter> mVideoFeedsPresenterProvider) {
    return new VideoFeeds_MembersInjector(mVideoFeedsPresenterProvider);
  }

  @Override
  public void injectMembers(VideoFeeds instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity's own code calls mPresenter, set during this get, rather than this field.
    instance.mVideoFeedsPresenter = mVideoFeedsPresenterProvider.get();
  }
}
