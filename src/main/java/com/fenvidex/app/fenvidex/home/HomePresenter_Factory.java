/*
 * Builds a HomePresenter from three providers and then passes it through a members injector. With
 * HomePresenter_MembersInjector, that step calls setupListeners, so the presenter is attached to
 * its view only after construction. The static create method simply wraps the constructor.
 */
package com.fenvidex.app.fenvidex.home;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {

    private final MembersInjector<HomePresenter> homePresenterMembersInjector;

    private final Provider<RemoteDataSource> mRemoteDataSourceProvider;

    private final Provider<HomeContract.View> mHomeViewProvider;

    private final Provider<LocalDataSource> mLocalDataSourceProvider;

    public HomePresenter_Factory(
            MembersInjector<HomePresenter> homePresenterMembersInjector,
            Provider<RemoteDataSource> mRemoteDataSourceProvider,
            Provider<HomeContract.View> mHomeViewProvider,
            Provider<LocalDataSource> mLocalDataSourceProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails later, when get calls it.
        assert homePresenterMembersInjector != null;
        this.homePresenterMembersInjector = homePresenterMembersInjector;
        assert mRemoteDataSourceProvider != null;
        this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
        assert mHomeViewProvider != null;
        this.mHomeViewProvider = mHomeViewProvider;
        assert mLocalDataSourceProvider != null;
        this.mLocalDataSourceProvider = mLocalDataSourceProvider;
    }

    /**
     * Each call builds a new presenter, asking each provider once in constructor order: remote
     * source, view, local source. Member injection then runs on that new instance.
     */
    @Override
    public final HomePresenter get() {
        return MembersInjectors.injectMembers(
                homePresenterMembersInjector,
                new HomePresenter(
                        mRemoteDataSourceProvider.get(),
                        mHomeViewProvider.get(),
                        mLocalDataSourceProvider.get()));
    }

    public static Factory<HomePresenter> create(
            MembersInjector<HomePresenter> homePresenterMembersInjector,
            Provider<RemoteDataSource> mRemoteDataSourceProvider,
            Provider<HomeContract.View> mHomeViewProvider,
            Provider<LocalDataSource> mLocalDataSourceProvider) {
        return new HomePresenter_Factory(
                homePresenterMembersInjector,
                mRemoteDataSourceProvider,
                mHomeViewProvider,
                mLocalDataSourceProvider);
    }
}
