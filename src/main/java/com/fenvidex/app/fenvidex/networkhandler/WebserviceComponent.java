/*
 * Exposes the WebserviceHelper built by the dependency graph to its users.
 */
package com.fenvidex.app.fenvidex.networkhandler;

public interface WebserviceComponent {
    WebserviceHelper providesWebserviceHelper();
}
