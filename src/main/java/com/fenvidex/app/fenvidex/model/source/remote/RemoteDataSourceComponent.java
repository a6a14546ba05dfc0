/*
 * Exposes the RemoteDataSource that DaggerRemoteDataSourceComponent builds on each request.
 */
package com.fenvidex.app.fenvidex.model.source.remote;

public interface RemoteDataSourceComponent
{
    RemoteDataSource providesRemoteDataSource();
}
