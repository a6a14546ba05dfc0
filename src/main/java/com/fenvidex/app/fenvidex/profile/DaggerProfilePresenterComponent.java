/*
 * Wires the profile screen's dependencies with Dagger: the Builder collects the view module and
 * the two data-source components, and initialize chains them into providers that end in the
 * activity's members injector. Calling inject on an activity asks that injector for a presenter.
 * The presenter factory builds it from the remote, view and local providers and then hands it to
 * the presenter's own members injector. Nothing here is cached, so each inject builds a new
 * ProfilePresenter, and building it already registers it with the view.
 */
package com.fenvidex.app.fenvidex.profile;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfilePresenterComponent implements ProfilePresenterComponent {
    /**
     * Each provider is built once in initialize and kept for the component's life; together they
     * form the graph that the activity injector pulls from.
     */
    private Provider<ProfileContract.View> providesViewProvider;
    private Provider<RemoteDataSource> providesRemoteDataSourceProvider;
    private Provider<ProfilePresenter> profilePresenterProvider;
    private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;
    private MembersInjector<ProfileActivity> profileActivityMembersInjector;
    private Provider<LocalDataSource> providesLocalDataSourceProvider;

    /**
     * Only build reaches this constructor, and only after it has checked that all three inputs are
     * set.
     */
    private DaggerProfilePresenterComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: every provider must exist before the factory that takes it. So the
     * presenter injector and the remote, view and local providers come before the presenter
     * factory, and that factory comes before the activity injector.
     */
    private void initialize(final Builder builder) {
        this.profilePresenterMembersInjector = ProfilePresenter_MembersInjector.create();
        // Wraps the remote component so that each get asks it anew; a null from
        // providesRemoteDataSource becomes a NullPointerException here rather than a null handed
        // to the presenter.
        this.providesRemoteDataSourceProvider =
                new Factory<RemoteDataSource>() {
                    private final RemoteDataSourceComponent remoteDataSourceComponent =
                            builder.remoteDataSourceComponent;

                    @Override
                    public RemoteDataSource get() {
                        return Preconditions.checkNotNull(
                                remoteDataSourceComponent.providesRemoteDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.providesViewProvider =
                ProfileViewModule_ProvidesViewFactory.create(builder.profileViewModule);
        // Same wrapping as the remote provider, for the local data source.
        this.providesLocalDataSourceProvider =
                new Factory<LocalDataSource>() {
                    private final LocalDataSourceComponent localDataSourceComponent =
                            builder.localDataSourceComponent;

                    @Override
                    public LocalDataSource get() {
                        return Preconditions.checkNotNull(
                                localDataSourceComponent.providesLocalDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.profilePresenterProvider =
                ProfilePresenter_Factory.create(
                        profilePresenterMembersInjector,
                        providesRemoteDataSourceProvider,
                        providesViewProvider,
                        providesLocalDataSourceProvider);
        this.profileActivityMembersInjector =
                ProfileActivity_MembersInjector.create(profilePresenterProvider);
    }

    @Override
    public final void inject(ProfileActivity activity) {
        // A null activity makes the injector throw a NullPointerException.
        profileActivityMembersInjector.injectMembers(activity);
    }

    /**
     * A builder for the {@link ProfilePresenterComponent}.
     */
    public static final class Builder {
        /**
         * All three fields start null and must be set through their setters before build.
         */
        private ProfileViewModule profileViewModule;
        private RemoteDataSourceComponent remoteDataSourceComponent;
        private LocalDataSourceComponent localDataSourceComponent;

        private Builder() {
        }

        /**
         * The checks run in field order, so when several inputs are missing the message names the
         * view module first.
         */
        public final ProfilePresenterComponent build() {
            if (profileViewModule == null) {
                throw new IllegalStateException(ProfileViewModule.class.getCanonicalName() + " must be set");
            }
            if (remoteDataSourceComponent == null) {
                throw new IllegalStateException(RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
            }
            if (localDataSourceComponent == null) {
                throw new IllegalStateException(LocalDataSourceComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerProfilePresenterComponent(this);
        }

        /**
         * A null argument fails at once here with a NullPointerException, instead of later in
         * build.
         */
        public final Builder profileViewModule(ProfileViewModule profileViewModule) {
            this.profileViewModule = Preconditions.checkNotNull(profileViewModule);
            return this;
        }

        public final Builder remoteDataSourceComponent(
                RemoteDataSourceComponent remoteDataSourceComponent) {
            this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
            return this;
        }

        public final Builder localDataSourceComponent(
                LocalDataSourceComponent localDataSourceComponent) {
            this.localDataSourceComponent = Preconditions.checkNotNull(localDataSourceComponent);
            return this;
        }
    }
}
