/*
 * Declares the single injection entry point that fills a TagsActivity.
 */
package com.fenvidex.app.fenvidex.tags;

public interface TagPresenterComponent {
    void inject(TagsActivity tagsActivity);
}
