/*
 * Completes a FeedDetailsPresenter after construction by calling setupListeners, which gives the
 * view its presenter; a null instance throws NullPointerException.
 */
package com.fenvidex.app.fenvidex.feeddetails;

import dagger.MembersInjector;

public final class FeedDetailsPresenter_MembersInjector
    implements MembersInjector<FeedDetailsPresenter> {
  public static MembersInjector<FeedDetailsPresenter> create() {
    return new FeedDetailsPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(FeedDetailsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
