/*
 * Sets a FeedsViewerActivity's presenter field from a provider, asking the provider once per
 * injectMembers call. A null activity throws NullPointerException.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedsViewerActivity_MembersInjector
    implements MembersInjector<FeedsViewerActivity> {
  private final Provider<FeedsViewerPresenter> mFeedsViewerPresenterProvider;

  public FeedsViewerActivity_MembersInjector(
      Provider<FeedsViewerPresenter> mFeedsViewerPresenterProvider) {
    assert mFeedsViewerPresenterProvider != null;
    this.mFeedsViewerPresenterProvider = mFeedsViewerPresenterProvider;
  }

  public static MembersInjector<FeedsViewerActivity> create(
      Provider<FeedsViewerPresenter> mFeedsViewerPresenterProvider) {
    return new FeedsViewerActivity_MembersInjector(mFeedsViewerPresenterProvider);
  }

  @Override
  public final void injectMembers(FeedsViewerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only mFeedsViewerPresenter is set here. The activity's mPresenter field is filled
    // separately, through setPresenter.
    instance.mFeedsViewerPresenter = mFeedsViewerPresenterProvider.get();
  }
}
