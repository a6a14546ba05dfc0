/*
 * Builds a ProfilePresenter from the remote, view and local providers, then runs the presenter's
 * members injector on it before returning it. No instance is kept, so each get makes and registers
 * a new presenter. create is the entry point the component uses.
 */
package com.fenvidex.app.fenvidex.profile;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
    private final MembersInjector<ProfilePresenter> profilePresenterMembersInjector;
    private final Provider<RemoteDataSource> mRemoteDataSourceProvider;
    private final Provider<ProfileContract.View> mProfileViewProvider;
    private final Provider<LocalDataSource> mLocalDataSourceProvider;

    public ProfilePresenter_Factory(
            MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
            Provider<RemoteDataSource> mRemoteDataSourceProvider,
            Provider<ProfileContract.View> mProfileViewProvider,
            Provider<LocalDataSource> mLocalDataSourceProvider) {
        // These asserts only fire when assertions are enabled; otherwise a null provider shows up
        // later, as a NullPointerException in get.
        assert profilePresenterMembersInjector != null;
        this.profilePresenterMembersInjector = profilePresenterMembersInjector;
        assert mRemoteDataSourceProvider != null;
        this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
        assert mProfileViewProvider != null;
        this.mProfileViewProvider = mProfileViewProvider;
        assert mLocalDataSourceProvider != null;
        this.mLocalDataSourceProvider = mLocalDataSourceProvider;
    }

    @Override
    public final ProfilePresenter get() {
        // The members injector runs after the constructor, so the presenter's fields are already
        // set when setupListeners hands it to the view; injectMembers returns that same instance.
        return MembersInjectors.injectMembers(
                profilePresenterMembersInjector,
                new ProfilePresenter(
                        mRemoteDataSourceProvider.get(),
                        mProfileViewProvider.get(),
                        mLocalDataSourceProvider.get()));
    }

    public static Factory<ProfilePresenter> create(
            MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
            Provider<RemoteDataSource> mRemoteDataSourceProvider,
            Provider<ProfileContract.View> mProfileViewProvider,
            Provider<LocalDataSource> mLocalDataSourceProvider) {
        return new ProfilePresenter_Factory(
                profilePresenterMembersInjector,
                mRemoteDataSourceProvider,
                mProfileViewProvider,
                mLocalDataSourceProvider);
    }
}
