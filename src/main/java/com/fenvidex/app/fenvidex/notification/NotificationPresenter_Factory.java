/*
 * Creates NotificationPresenter instances from providers for the remote data source, local data
 * source and view, then runs the members injector on each new presenter before returning it. No
 * instance is kept, so each get builds a new presenter and pulls every dependency from its
 * provider again.
 */
package com.fenvidex.app.fenvidex.notification;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
    private final MembersInjector<NotificationPresenter> notificationPresenterMembersInjector;
    private final Provider<RemoteDataSource> mRemoteDataSourceProvider;
    private final Provider<LocalDataSource> mLocalDataSourceProvider;
    private final Provider<NotificationContract.View> mNotificationViewProvider;

    public NotificationPresenter_Factory(
            MembersInjector<NotificationPresenter> notificationPresenterMembersInjector,
            Provider<RemoteDataSource> mRemoteDataSourceProvider,
            Provider<LocalDataSource> mLocalDataSourceProvider,
            Provider<NotificationContract.View> mNotificationViewProvider) {
        // These null checks are Java assertions, which run only when assertions are enabled.
        assert notificationPresenterMembersInjector != null;
        this.notificationPresenterMembersInjector = notificationPresenterMembersInjector;
        assert mRemoteDataSourceProvider != null;
        this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
        assert mLocalDataSourceProvider != null;
        this.mLocalDataSourceProvider = mLocalDataSourceProvider;
        assert mNotificationViewProvider != null;
        this.mNotificationViewProvider = mNotificationViewProvider;
    }

    @Override
    public NotificationPresenter get() {
        // Constructor arguments are resolved first, then the injector runs on the finished object,
        // which for this class calls setupListeners; the injected instance is what get returns.
        return MembersInjectors.injectMembers(
                notificationPresenterMembersInjector,
                new NotificationPresenter(
                        mRemoteDataSourceProvider.get(),
                        mLocalDataSourceProvider.get(),
                        mNotificationViewProvider.get()));
    }

    /**
     * Static entry point that the component uses; it passes its arguments straight to the
     * constructor.
     */
    public static Factory<NotificationPresenter> create(
            MembersInjector<NotificationPresenter> notificationPresenterMembersInjector,
            Provider<RemoteDataSource> mRemoteDataSourceProvider,
            Provider<LocalDataSource> mLocalDataSourceProvider,
            Provider<NotificationContract.View> mNotificationViewProvider) {
        return new NotificationPresenter_Factory(
                notificationPresenterMembersInjector,
                mRemoteDataSourceProvider,
                mLocalDataSourceProvider,
                mNotificationViewProvider);
    }
}
