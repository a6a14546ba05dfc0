/*
 * Sets BookmarkActivity's mBookmarkPresenter field from a provider. create wraps a provider in a
 * new injector, and injectMembers takes a value from the provider on each call and assigns it,
 * throwing NullPointerException for a null activity. The constructor's non-null check on the
 * provider runs only when assertions are enabled.
 */
package com.fenvidex.app.fenvidex.bookmark;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This dependency injects BookmarkPresenter class with BookmarkActivity
 */

public final class BookmarkActivity_MembersInjector implements MembersInjector<BookmarkActivity> {
    private final Provider<BookmarkPresenter> mBookmarkPresenterProvider;

    public BookmarkActivity_MembersInjector(Provider<BookmarkPresenter> mBookmarkPresenterProvider) {
        assert mBookmarkPresenterProvider != null;
        this.mBookmarkPresenterProvider = mBookmarkPresenterProvider;
    }

    public static MembersInjector<BookmarkActivity> create(
            Provider<BookmarkPresenter> bookmarkPresenterProvider) {
        return new BookmarkActivity_MembersInjector(bookmarkPresenterProvider);
    }

    @Override
    public final void injectMembers(BookmarkActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mBookmarkPresenter = mBookmarkPresenterProvider.get();
    }
}
