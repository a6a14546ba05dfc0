/*
 * Declares the graph that builds UserDataPresenter from its view module and the two data-source
 * components, and injects the presenter into UserDataService.
 */
package com.fenvidex.app.fenvidex.userdata;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {UserDataViewModule.class},dependencies = {RemoteDataSourceComponent.class,LocalDataSourceComponent.class})
public interface UserDataPresenterComponent {

    void inject(UserDataService mDataService);

}
