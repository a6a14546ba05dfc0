/*
 * Fills FeedDetailsFragment's injected presenter field from a provider, asking the provider on
 * every injectMembers call. A null fragment is rejected with NullPointerException, and a null
 * provider fails the constructor's assert when assertions are enabled.
 */
package com.fenvidex.app.fenvidex.feeddetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedDetailsFragment_MembersInjector
    implements MembersInjector<FeedDetailsFragment> {
  private final Provider<FeedDetailsPresenter> mPostDetailsPresenterProvider;

  public FeedDetailsFragment_MembersInjector(
      Provider<FeedDetailsPresenter> mPostDetailsPresenterProvider) {
    assert mPostDetailsPresenterProvider != null;
    this.mPostDetailsPresenterProvider = mPostDetailsPresenterProvider;
  }

  public static MembersInjector<FeedDetailsFragment> create(
      Provider<FeedDetailsPresenter> mPostDetailsPresenterProvider) {
    return new FeedDetailsFragment_MembersInjector(mPostDetailsPresenterProvider);
  }

  @Override
  public final void injectMembers(FeedDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider chain builds the presenter with its data sources and the fragment's view.
    instance.mPostDetailsPresenter = mPostDetailsPresenterProvider.get();
  }

}
