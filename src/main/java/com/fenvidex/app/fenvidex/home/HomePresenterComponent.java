/*
 * Declares the injection entry point that supplies a HomeActivity's dependencies.
 */
package com.fenvidex.app.fenvidex.home;

interface HomePresenterComponent {
    void inject(HomeActivity activity);
}
