/*
 * Builds a RemoteDataSource with the Dagger library. The builder collects a required
 * WebserviceComponent and an optional RemoteDataModule. initialize then feeds a WebserviceHelper
 * provider into the module's factory, and each providesRemoteDataSource call runs that chain.
 */
package com.fenvidex.app.fenvidex.model.source.remote;

import com.fenvidex.app.fenvidex.networkhandler.WebserviceComponent;
import com.fenvidex.app.fenvidex.networkhandler.WebserviceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRemoteDataSourceComponent implements RemoteDataSourceComponent
{
  /**
   * Calls get on the module factory, so each call builds a new RemoteDataSource; nothing here
   * wraps the provider in a caching one.
   */
  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<WebserviceHelper> providesWebserviceHelperProvider;

  private DaggerRemoteDataSourceComponent(Builder builder)
  {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder()
  {
    return new Builder();
  }

  private void initialize(final Builder builder)
  {

    // Asks the WebserviceComponent for a helper on every get, and throws NullPointerException with
    // the message below if the helper is null.
    this.providesWebserviceHelperProvider = new Factory<WebserviceHelper>()
    {
      private final WebserviceComponent webserviceComponent = builder.webserviceComponent;

      @Override
      public WebserviceHelper get()
      {
        return Preconditions.checkNotNull(
            webserviceComponent.providesWebserviceHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must run after the helper provider is assigned, because the factory keeps the provider
    // reference it is given at this point.
    this.providesRemoteDataSourceProvider =
        RemoteDataModule_ProvidesRemoteDataSourceFactory.create(
            builder.remoteDataModule, providesWebserviceHelperProvider);
  }

  @Override
  public final RemoteDataSource providesRemoteDataSource()
  {
    return providesRemoteDataSourceProvider.get();
  }

  public static final class Builder
  {
    private RemoteDataModule remoteDataModule;

    private WebserviceComponent webserviceComponent;

    private Builder()
    {
    }

    public final RemoteDataSourceComponent build()
    {
      // A missing module is replaced by a new default one, but a missing WebserviceComponent fails
      // here, so webserviceComponent(...) must be called before build.
      if (remoteDataModule == null)
      {
        this.remoteDataModule = new RemoteDataModule();
      }
      if (webserviceComponent == null)
      {
        throw new IllegalStateException(
            WebserviceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRemoteDataSourceComponent(this);
    }

    public final Builder remoteDataModule(RemoteDataModule remoteDataModule)
    {
      this.remoteDataModule = Preconditions.checkNotNull(remoteDataModule);
      return this;
    }

    public final Builder webserviceComponent(WebserviceComponent webserviceComponent)
    {
      this.webserviceComponent = Preconditions.checkNotNull(webserviceComponent);
      return this;
    }
  }
}
