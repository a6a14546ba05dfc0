/*
 * Declares the single injection entry point that fills a CategoryActivity's dependencies.
 */
package com.fenvidex.app.fenvidex.category;

public interface CategoryPresenterComponent {
    void inject(CategoryActivity activity);
}
