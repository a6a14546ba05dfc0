/*
 * Builds the LocalDataSourceComponent. The Builder takes a LocalDataModule or creates one, and the
 * constructor wraps that module in a factory provider. providesLocalDataSource asks the provider
 * on each call, so every call yields whatever the module's method returns.
 */
package com.fenvidex.app.fenvidex.model.source.local;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLocalDataSourceComponent implements LocalDataSourceComponent {
  private Provider<LocalDataSource> providesLocalDatasourceProvider;

  private DaggerLocalDataSourceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.providesLocalDatasourceProvider =
        LocalDataModule_ProvidesLocalDatasourceFactory.create(builder.localDataModule);
  }

  @Override
  public final LocalDataSource providesLocalDataSource() {
    // The provider caches nothing, so each call runs LocalDataModule.providesLocalDatasource
    // again.
    return providesLocalDatasourceProvider.get();
  }

  public static final class Builder {
    private LocalDataModule localDataModule;

    private Builder() {}

    public final LocalDataSourceComponent build() {
      // With no module supplied, a default one is created here, so build() works without
      // configuration.
      if (localDataModule == null) {
        this.localDataModule = new LocalDataModule();
      }
      return new DaggerLocalDataSourceComponent(this);
    }

    public final Builder localDataModule(LocalDataModule localDataModule) {
      // A null module is rejected at once rather than when a LocalDataSource is first requested.
      this.localDataModule = Preconditions.checkNotNull(localDataModule);
      return this;
    }
  }
}
