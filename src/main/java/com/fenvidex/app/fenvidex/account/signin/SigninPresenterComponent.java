/*
 * Dagger component that fills SigninActivity from RemoteDataSourceComponent and SigninViewModule
 * through a single inject entry point.
 */
package com.fenvidex.app.fenvidex.account.signin;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.Component;

@Component(dependencies = RemoteDataSourceComponent.class,
        modules = SigninViewModule.class)
public interface SigninPresenterComponent {

    void inject(SigninActivity signinActivity);
}
