/*
 * Declares the entry point that injects a SearchActivity's dependencies.
 */
package com.fenvidex.app.fenvidex.search;

public interface SearchPresenterComponent {
    void inject(SearchActivity activity);
}
