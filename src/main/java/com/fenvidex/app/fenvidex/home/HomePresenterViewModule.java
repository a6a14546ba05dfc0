/*
 * Keeps the view passed in at construction and returns it whenever a HomeContract.View is
 * requested.
 */
package com.fenvidex.app.fenvidex.home;

public class HomePresenterViewModule {

    HomeContract.View mView;

    HomePresenterViewModule(HomeContract.View view) {
        mView = view;
    }

    HomeContract.View providesContractView() {
        return mView;
    }
}
