/*
 * Adapts HomePresenterViewModule to Dagger's Factory interface, so the view it holds can be
 * supplied wherever a HomeContract.View is required.
 */
package com.fenvidex.app.fenvidex.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePresenterViewModule_ProvidesContractViewFactory implements Factory<HomeContract.View> {

    private final HomePresenterViewModule module;

    public HomePresenterViewModule_ProvidesContractViewFactory(HomePresenterViewModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final HomeContract.View get() {
        // A null from the module throws a NullPointerException here instead of reaching the
        // HomePresenter constructor.
        return Preconditions.checkNotNull(
                module.providesContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HomeContract.View> create(HomePresenterViewModule module) {
        return new HomePresenterViewModule_ProvidesContractViewFactory(module);
    }
}
