/*
 * Exposes the LocalDataSource built by the generated component from LocalDataModule.
 */
package com.fenvidex.app.fenvidex.model.source.local;

public interface LocalDataSourceComponent {

    LocalDataSource providesLocalDataSource();

}
