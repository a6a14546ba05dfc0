/*
 * Declares the one entry point that injects a BookmarkActivity with its dependencies.
 */
package com.fenvidex.app.fenvidex.bookmark;

public interface BookmarkPresenterComponent {

    void inject(BookmarkActivity bookmarkActivity);

}
