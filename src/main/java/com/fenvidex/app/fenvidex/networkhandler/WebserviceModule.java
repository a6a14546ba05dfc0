/*
 * Builds each WebserviceHelper from the Application it is given, as its context.
 */
package com.fenvidex.app.fenvidex.networkhandler;

import android.app.Application;

public class WebserviceModule {
    WebserviceHelper provideWebserviceHelper(Application application) {
        return new WebserviceHelper(application);
    }
}
