/*
 * Completes a new TagPresenter by calling setupListeners, so the view receives its presenter; a
 * null instance throws NullPointerException.
 */
package com.fenvidex.app.fenvidex.tags;

import dagger.MembersInjector;

public final class TagPresenter_MembersInjector implements MembersInjector<TagPresenter> {
  public static MembersInjector<TagPresenter> create() {
    return new TagPresenter_MembersInjector();
  }

  @Override
  public final void injectMembers(TagPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }
}
