/*
 * Dagger module that hands the Application given to its constructor to the graph as a singleton
 * binding.
 */
package com.fenvidex.app.fenvidex;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application){
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication(){
        return mApplication;
    }
}
