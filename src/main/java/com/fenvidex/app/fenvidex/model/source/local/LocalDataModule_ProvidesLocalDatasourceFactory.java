/*
 * Adapts LocalDataModule.providesLocalDatasource to Dagger's Factory interface, so the component's
 * provider can call the module's method through get() on each request.
 */
package com.fenvidex.app.fenvidex.model.source.local;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDataModule_ProvidesLocalDatasourceFactory
    implements Factory<LocalDataSource> {
  private final LocalDataModule module;

  public LocalDataModule_ProvidesLocalDatasourceFactory(LocalDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final LocalDataSource get() {
    // A null result from the module throws NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.providesLocalDatasource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalDataSource> create(LocalDataModule module) {
    return new LocalDataModule_ProvidesLocalDatasourceFactory(module);
  }
}
