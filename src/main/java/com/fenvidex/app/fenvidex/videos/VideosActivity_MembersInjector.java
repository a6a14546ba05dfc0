/*
 * Fills the presenter field of a VideosActivity: create wraps a Provider, and each injectMembers
 * call takes a presenter from that Provider and assigns it to the activity's mVideosPresenter.
 */
package com.fenvidex.app.fenvidex.videos;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideosActivity_MembersInjector implements MembersInjector<VideosActivity> {
    private final Provider<VideosPresenter> mVideosPresenterProvider;

    public VideosActivity_MembersInjector(Provider<VideosPresenter> mVideosPresenterProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider is stored
        // and fails at get() instead.
        assert mVideosPresenterProvider != null;
        this.mVideosPresenterProvider = mVideosPresenterProvider;
    }

    public static MembersInjector<VideosActivity> create(
            Provider<VideosPresenter> mVideosPresenterProvider) {
        return new VideosActivity_MembersInjector(mVideosPresenterProvider);
    }

    @Override
    public final void injectMembers(VideosActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mVideosPresenter = mVideosPresenterProvider.get();
    }
}
