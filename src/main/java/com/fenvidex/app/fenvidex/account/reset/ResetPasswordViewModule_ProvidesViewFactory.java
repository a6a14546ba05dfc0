/*
 * Supplies the reset-password view held by a ResetPasswordViewModule, failing fast when that
 * module was built with a null view.
 */
package com.fenvidex.app.fenvidex.account.reset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPasswordViewModule_ProvidesViewFactory
        implements Factory<ResetPasswordContract.View> {
    private final ResetPasswordViewModule module;

    public ResetPasswordViewModule_ProvidesViewFactory(ResetPasswordViewModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ResetPasswordContract.View get() {
        // Throws NullPointerException with this message instead of passing a null view on to the
        // presenter.
        return Preconditions.checkNotNull(
                module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ResetPasswordContract.View> create(ResetPasswordViewModule module) {
        return new ResetPasswordViewModule_ProvidesViewFactory(module);
    }
}
