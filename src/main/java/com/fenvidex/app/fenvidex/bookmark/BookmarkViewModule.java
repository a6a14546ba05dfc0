/*
 * Holds the view given at construction and hands that same reference out to the graph.
 */
package com.fenvidex.app.fenvidex.bookmark;

public class BookmarkViewModule {

    private BookmarkContract.View mView;

    public BookmarkViewModule(BookmarkContract.View mView) {
        this.mView = mView;
    }

    public BookmarkContract.View providesView() {
        return mView;
    }
}
