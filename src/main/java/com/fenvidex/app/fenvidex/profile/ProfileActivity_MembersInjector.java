/*
 * Injects a ProfileActivity by setting its presenter field from the given provider, asking the
 * provider for a presenter on each call.
 */
package com.fenvidex.app.fenvidex.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link ProfileActivity}.
 */

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
    private final Provider<ProfilePresenter> mProfilePresenterProvider;

    public ProfileActivity_MembersInjector(
            Provider<ProfilePresenter> mProfilePresenterProvider) {
        assert mProfilePresenterProvider != null;
        this.mProfilePresenterProvider = mProfilePresenterProvider;
    }

    public static MembersInjector<ProfileActivity> create(
            Provider<ProfilePresenter> mProfilePresenterProvider) {
        return new ProfileActivity_MembersInjector(mProfilePresenterProvider);
    }

    @Override
    public final void injectMembers(ProfileActivity instance) {
        // A null activity fails with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Getting the presenter already calls setPresenter on the module's view, so mPresenter is
        // set before this field is.
        instance.mProfilePresenter = mProfilePresenterProvider.get();
    }
}
