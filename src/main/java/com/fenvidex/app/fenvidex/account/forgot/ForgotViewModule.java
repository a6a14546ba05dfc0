package com.fenvidex.app.fenvidex.account.forgot;

import dagger.Module;
import dagger.Provides;

/**
 * This is a Dagger module to provide required arguments to the {@link ForgotPresenter}
 * We need to pass the instance of {@link ForgotContract.View} to the {@link ForgotPresenter}
 * so we use {@link ForgotViewModule_ProvidesViewFactory} to return the
 * {@link ForgotContract.View}
 */
@Module
public class ForgotViewModule {
    private ForgotContract.View mView;

    public ForgotViewModule(ForgotContract.View view) {
        mView = view;
    }

    @Provides
    public ForgotContract.View providesView() {
        return mView;
    }
}
