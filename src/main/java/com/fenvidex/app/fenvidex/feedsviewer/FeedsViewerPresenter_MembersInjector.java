/*
 * Performs FeedsViewerPresenter's post-construction step: it rejects a null instance and then
 * calls setupListeners, which gives the view its presenter.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import dagger.MembersInjector;

public final class FeedsViewerPresenter_MembersInjector implements MembersInjector<FeedsViewerPresenter> {
  @Override
  public final void injectMembers(FeedsViewerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }

  public static MembersInjector<FeedsViewerPresenter> create() {
    return new FeedsViewerPresenter_MembersInjector();
  }
}
