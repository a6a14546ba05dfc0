/*
 * Holds the provider method that wraps a given WebserviceHelper in a new RemoteDataSource.
 */
package com.fenvidex.app.fenvidex.model.source.remote;

import com.fenvidex.app.fenvidex.networkhandler.WebserviceHelper;

public class RemoteDataModule
{
    public RemoteDataSource providesRemoteDataSource(WebserviceHelper webserviceHelper)
    {
        return new RemoteDataSource(webserviceHelper);
    }
}
