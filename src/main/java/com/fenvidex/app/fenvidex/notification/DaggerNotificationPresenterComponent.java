/*
 * Builds the object graph that injects a NotificationService. Remote and local data sources come
 * from two outside components, and the view comes from NotificationViewModule. All three feed a
 * NotificationPresenter factory, whose provider is handed to the service's members injector.
 * Callers go through builder(), set all three dependencies, call build(), then call inject(). The
 * graph is wired once in initialize and held in the fields below, and no provider keeps its
 * result, so each presenter request builds a new presenter from fresh calls to the data-source
 * components.
 */
package com.fenvidex.app.fenvidex.notification;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNotificationPresenterComponent
        implements
                NotificationPresenterComponent {
        /**
         * Runs setupListeners on each presenter right after it is constructed.
         */
        private MembersInjector<NotificationPresenter>
                notificationPresenterMembersInjector;
        private Provider<RemoteDataSource> providesRemoteDataSourceProvider;
        private Provider<LocalDataSource> providesLocalDataSourceProvider;
        private Provider<NotificationContract.View> providesViewProvider;
        private Provider<NotificationPresenter> notificationPresenterProvider;
        private MembersInjector<NotificationService> notificationServiceMembersInjector;

        /**
         * Private so instances come only from Builder.build(), which has already checked that
         * every dependency is set.
         */
        private DaggerNotificationPresenterComponent(Builder builder) {
                assert builder != null;
                initialize(builder);
        }
        public static Builder builder() {
                return new Builder();
        }

        /**
         * Order matters here: each provider is created before the provider that takes it as an
         * argument, ending with the service injector that depends on the presenter provider.
         */
        private void initialize(final Builder builder) {
                this.notificationPresenterMembersInjector = NotificationPresenter_MembersInjector.create();
                // Copies the builder's component into a field, so later get calls do not reach
                // back into the builder; each get asks the component again and throws a
                // NullPointerException if it returns null.
                this.providesRemoteDataSourceProvider = new Factory<RemoteDataSource>() {
                        private final RemoteDataSourceComponent remoteDataSourceComponent =
                                builder.remoteDataSourceComponent;
                        @Override
                        public RemoteDataSource get() {
                                return Preconditions.checkNotNull(
                                        remoteDataSourceComponent.providesRemoteDataSource(), "Cannot return null from a non-@Nullable component method");
                        }
                };
                // Same pattern as the remote provider, applied to the local data source.
                this.providesLocalDataSourceProvider = new Factory<LocalDataSource>() {
                        private final LocalDataSourceComponent localDataSourceComponent =
                                builder.localDataSourceComponent;
                        @Override
                        public LocalDataSource get() {
                                return Preconditions.checkNotNull(
                                        localDataSourceComponent.providesLocalDataSource(), "Cannot return null from a non-@Nullable component method");
                        }
                };
                this.providesViewProvider = NotificationViewModule_ProvidesViewFactory.create(builder.notificationViewModule);
                this.notificationPresenterProvider = NotificationPresenter_Factory.create(notificationPresenterMembersInjector, providesRemoteDataSourceProvider, providesLocalDataSourceProvider, providesViewProvider);
                this.notificationServiceMembersInjector = NotificationService_MembersInjector.create(notificationPresenterProvider);
        }

        /**
         * The service injector was built from the presenter provider, which constructs a new
         * presenter on every get.
         */
        @Override
        public void inject(NotificationService notificationService) {
                notificationServiceMembersInjector.injectMembers(notificationService);
        }

        public static final class Builder {
                private NotificationViewModule notificationViewModule;
                private RemoteDataSourceComponent remoteDataSourceComponent;
                private LocalDataSourceComponent localDataSourceComponent;

                private Builder() {
                }

                /**
                 * Fails fast with IllegalStateException naming the first unset dependency, checked
                 * in the order view module, remote component, local component.
                 */
                public NotificationPresenterComponent build() {
                        if (notificationViewModule == null) {
                                throw new IllegalStateException(NotificationViewModule.class.getCanonicalName() + " must be set");
                        }
                        if (remoteDataSourceComponent == null) {
                                throw new IllegalStateException(RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
                        }
                        if (localDataSourceComponent == null) {
                                throw new IllegalStateException(LocalDataSourceComponent.class.getCanonicalName() + " must be set");
                        }
                        return new DaggerNotificationPresenterComponent(this);
                }

                /**
                 * Rejects null at once, so build() only sees null when a setter was never called;
                 * setters return the builder for chaining, and a repeated call replaces the
                 * earlier value.
                 */
                public Builder notificationViewModule(NotificationViewModule notificationViewModule) {
                        this.notificationViewModule = Preconditions.checkNotNull(notificationViewModule);
                        return this;
                }

                public Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
                        this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
                        return this;
                }

                public Builder localDataSourceComponent(LocalDataSourceComponent localDataSourceComponent) {
                        this.localDataSourceComponent = Preconditions.checkNotNull(localDataSourceComponent);
                        return this;
                }
        }
}
