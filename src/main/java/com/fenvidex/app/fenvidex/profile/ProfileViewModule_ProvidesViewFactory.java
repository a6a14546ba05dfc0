/*
 * Hands out the view held by a ProfileViewModule, returning the same instance on each get.
 */
package com.fenvidex.app.fenvidex.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileViewModule_ProvidesViewFactory implements Factory<ProfileContract.View> {
    private final ProfileViewModule module;

    public ProfileViewModule_ProvidesViewFactory(ProfileViewModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final ProfileContract.View get() {
        // A null view from the module becomes a NullPointerException here instead of reaching the
        // presenter.
        return Preconditions.checkNotNull(
                module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfileContract.View> create(ProfileViewModule module) {
        return new ProfileViewModule_ProvidesViewFactory(module);
    }
}
