/*
 * Supplies WebserviceHelper instances by asking the module to build one from the Application
 * obtained from the provider at each get call. create is the entry point the component uses. get
 * rejects a null result with a NullPointerException carrying a message, so consumers never receive
 * null, and it returns a new helper each time.
 */
package com.fenvidex.app.fenvidex.networkhandler;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebserviceModule_ProvideWebserviceHelperFactory implements Factory<WebserviceHelper> {
  private final WebserviceModule module;

  private final Provider<Application> applicationProvider;

  public WebserviceModule_ProvideWebserviceHelperFactory(
      WebserviceModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final WebserviceHelper get() {
    return Preconditions.checkNotNull(
        module.provideWebserviceHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebserviceHelper> create(
      WebserviceModule module, Provider<Application> applicationProvider) {
    return new WebserviceModule_ProvideWebserviceHelperFactory(module, applicationProvider);
  }
}
