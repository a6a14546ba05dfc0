/*
 * Runs BookmarkPresenter's post-construction step: after rejecting a null instance with
 * NullPointerException, it calls setupListeners so the view receives its presenter.
 */
package com.fenvidex.app.fenvidex.bookmark;

import dagger.MembersInjector;

public final class BookmarkPresenter_MembersInjector implements MembersInjector<BookmarkPresenter> {
  public BookmarkPresenter_MembersInjector() {}

  @Override
  public void injectMembers(BookmarkPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }

  public static MembersInjector<BookmarkPresenter> create() {
    return new BookmarkPresenter_MembersInjector();
  }
}
