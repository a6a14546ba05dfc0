/*
 * Adapts RemoteDataModule to Dagger's Factory. Each get pulls a helper from the provider, passes
 * it to the module, and rejects a null result with NullPointerException.
 */
package com.fenvidex.app.fenvidex.model.source.remote;

import com.fenvidex.app.fenvidex.networkhandler.WebserviceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteDataModule_ProvidesRemoteDataSourceFactory
    implements Factory<RemoteDataSource> {
  private final RemoteDataModule module;

  private final Provider<WebserviceHelper> webserviceHelperProvider;

  public RemoteDataModule_ProvidesRemoteDataSourceFactory(
      RemoteDataModule module, Provider<WebserviceHelper> webserviceHelperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null module or provider
    // surfaces later, when get is called.
    assert module != null;
    this.module = module;
    assert webserviceHelperProvider != null;
    this.webserviceHelperProvider = webserviceHelperProvider;
  }

  @Override
  public RemoteDataSource get() {
    return Preconditions.checkNotNull(
        module.providesRemoteDataSource(webserviceHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component's initialize; it is equivalent to calling the
   * constructor.
   */
  public static Factory<RemoteDataSource> create(
      RemoteDataModule module, Provider<WebserviceHelper> webserviceHelperProvider) {
    return new RemoteDataModule_ProvidesRemoteDataSourceFactory(
        module, webserviceHelperProvider);
  }
}
