/*
 * Creates a new LocalDataSource each time the component's factory asks for one.
 */
package com.fenvidex.app.fenvidex.model.source.local;

public class LocalDataModule {

    public LocalDataSource providesLocalDatasource() {
        return new LocalDataSource();
    }
}
