/*
 * Completes a freshly built CategoryPresenter by calling setupListeners, which hands the presenter
 * to its view.
 */
package com.fenvidex.app.fenvidex.category;

import dagger.MembersInjector;

public final class CategoryPresenter_MembersInjector implements MembersInjector<CategoryPresenter> {
  public static MembersInjector<CategoryPresenter> create() {
    return new CategoryPresenter_MembersInjector();
  }

  @Override
  public final void injectMembers(CategoryPresenter instance) {
    // A null presenter is refused here before setupListeners could be reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
