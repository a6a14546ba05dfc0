package com.fenvidex.app.fenvidex.profile;

import dagger.Module;
import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the View
 * dependency to the
 * {@link ProfilePresenter}.
 */

@Module
class ProfileViewModule {
    /**
     * The view given here is returned for every request. It must not be null, since the factory
     * rejects null.
     */
    private ProfileContract.View mView;

    ProfileViewModule(ProfileContract.View view) {
        mView = view;
    }

    @Provides
    ProfileContract.View providesView() {
        return mView;
    }
}
