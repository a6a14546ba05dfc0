/*
 * Completes a HomePresenter that is already built by calling setupListeners, which gives the
 * presenter to its view. A null instance throws a NullPointerException.
 */
package com.fenvidex.app.fenvidex.home;

import dagger.MembersInjector;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
    public HomePresenter_MembersInjector() {
    }

    @Override
    public final void injectMembers(HomePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setupListeners();
    }

    public static MembersInjector<HomePresenter> create() {
        return new HomePresenter_MembersInjector();
    }
}
