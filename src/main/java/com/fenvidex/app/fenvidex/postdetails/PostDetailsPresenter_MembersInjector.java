/*
 * Completes a constructed PostDetailsPresenter by having it register itself as its view's
 * presenter, and rejects a null instance with NullPointerException.
 */
package com.fenvidex.app.fenvidex.postdetails;

import dagger.MembersInjector;

public final class PostDetailsPresenter_MembersInjector implements MembersInjector<PostDetailsPresenter> {

    public static MembersInjector<PostDetailsPresenter> create() {
        return new PostDetailsPresenter_MembersInjector();
    }

    @Override
    public final void injectMembers(PostDetailsPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setupListeners();
    }
}
