/*
 * Sets the presenter field of a HomeActivity from a Provider supplied at creation.
 */
package com.fenvidex.app.fenvidex.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> mHomePresenterProvider;

  public HomeActivity_MembersInjector(
      Provider<HomePresenter> mHomePresenterProvider) {  
    assert mHomePresenterProvider != null;
    this.mHomePresenterProvider = mHomePresenterProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomePresenter> mHomePresenterProvider) {  
      return new HomeActivity_MembersInjector(mHomePresenterProvider);
  }

  @Override
  public final void injectMembers(HomeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on the provider and writes the result straight into the field.
    instance.mHomePresenter = mHomePresenterProvider.get();
  }
}
