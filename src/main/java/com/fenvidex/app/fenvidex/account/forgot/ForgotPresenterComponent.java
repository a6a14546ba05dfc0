package com.fenvidex.app.fenvidex.account.forgot;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.Component;

/**
 * This will help to bridge the gap between {@link ForgotViewModule} and {@link ForgotActivity}
 */
@Component(modules = ForgotViewModule.class,
        dependencies = RemoteDataSourceComponent.class)
public interface ForgotPresenterComponent {
    void inject(ForgotActivity forgotActivity);
}
