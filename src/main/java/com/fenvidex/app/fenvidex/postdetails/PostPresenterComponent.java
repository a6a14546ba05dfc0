/*
 * Declares the injection entry point that fills a PostDetailsActivity's dependencies.
 */
package com.fenvidex.app.fenvidex.postdetails;

public interface PostPresenterComponent {
    void inject(PostDetailsActivity feedPostView);
}
