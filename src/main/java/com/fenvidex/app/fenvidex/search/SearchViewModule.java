/*
 * Holds the view passed in at construction and returns it as the SearchContract.View dependency.
 */
package com.fenvidex.app.fenvidex.search;

class SearchViewModule {
    private SearchContract.View mView;

    SearchViewModule(SearchContract.View view) {
        mView = view;
    }

    public SearchContract.View providesView() {
        return mView;
    }
}
