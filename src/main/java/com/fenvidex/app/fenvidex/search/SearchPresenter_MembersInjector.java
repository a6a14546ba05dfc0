/*
 * Completes a constructed SearchPresenter by calling its setupListeners, and throws
 * NullPointerException for a null instance.
 */
package com.fenvidex.app.fenvidex.search;

import dagger.MembersInjector;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  public static MembersInjector<SearchPresenter> create() {
    return new SearchPresenter_MembersInjector();
  }

  @Override
  public final void injectMembers(SearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
