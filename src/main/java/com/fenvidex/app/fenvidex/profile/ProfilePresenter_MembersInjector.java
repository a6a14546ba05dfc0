/*
 * Finishes a new ProfilePresenter by calling setupListeners, which registers it with its view.
 */
package com.fenvidex.app.fenvidex.profile;

import dagger.MembersInjector;

public final class ProfilePresenter_MembersInjector
        implements MembersInjector<ProfilePresenter> {
    public ProfilePresenter_MembersInjector() {}

    public static MembersInjector<ProfilePresenter> create() {
        return new ProfilePresenter_MembersInjector();
    }

    @Override
    public final void injectMembers(ProfilePresenter instance) {
        // A null presenter throws before any view is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setupListeners();
    }

}
