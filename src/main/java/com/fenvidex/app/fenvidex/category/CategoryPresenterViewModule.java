/*
 * Holds the view given at construction and returns that same instance whenever the contract view
 * is requested.
 */
package com.fenvidex.app.fenvidex.category;

public class CategoryPresenterViewModule {

    CategoryContract.View mView;

    public CategoryPresenterViewModule(CategoryContract.View view) {
        mView = view;
    }

    public CategoryContract.View providesContractView() {
        return mView;
    }
}
