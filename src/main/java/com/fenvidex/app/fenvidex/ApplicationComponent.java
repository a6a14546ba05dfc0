package com.fenvidex.app.fenvidex;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApplicationModule.class )
public interface ApplicationComponent {

    //expose the exposable object to its sub-components

    //Application
    Application providesApplication();


}
