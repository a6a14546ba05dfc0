/*
 * Holds the view passed in and returns that same view whenever one is requested.
 */
package com.fenvidex.app.fenvidex.tags;

class TagPresenterViewModule {
    private TagContract.View mView;

    TagPresenterViewModule(TagContract.View mView) {
        this.mView = mView;
    }

    TagContract.View providesContractView() {
        return mView;
    }
}
