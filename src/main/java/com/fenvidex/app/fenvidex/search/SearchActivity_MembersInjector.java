/*
 * Sets SearchActivity's mSearchPresenter from a SearchPresenter provider, calling get() on each
 * injectMembers call.
 */
package com.fenvidex.app.fenvidex.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
    private final Provider<SearchPresenter> mSearchPresenterProvider;

    public SearchActivity_MembersInjector(Provider<SearchPresenter> provider) {
        // The provider is kept as given and used for every later injection.
        assert provider != null;
        this.mSearchPresenterProvider = provider;
    }

    public static MembersInjector<SearchActivity> create(Provider<SearchPresenter> provider) {
        return new SearchActivity_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(SearchActivity searchActivity) {
        // A null activity fails with NullPointerException before the provider is asked.
        if (searchActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            searchActivity.mSearchPresenter = mSearchPresenterProvider.get();
        }
    }
}
