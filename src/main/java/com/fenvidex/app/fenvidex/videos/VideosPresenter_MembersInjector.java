/*
 * Completes a VideosPresenter after construction by calling setupListeners, which gives the view
 * its presenter; a null instance throws NullPointerException.
 */
package com.fenvidex.app.fenvidex.videos;

import dagger.MembersInjector;

public final class VideosPresenter_MembersInjector implements MembersInjector<VideosPresenter> {
  public VideosPresenter_MembersInjector() {
  }

  @Override
  public void injectMembers(VideosPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setupListeners();
  }

  public static MembersInjector<VideosPresenter> create() {
    return new VideosPresenter_MembersInjector();
  }
}
