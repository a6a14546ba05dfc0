/*
 * Builds the object graph for the search screen: a Builder collects a SearchViewModule and the
 * remote and local data source components, and build() checks that all three are present. The
 * constructor then wires a chain of providers in initialize(). Data flows from the two data
 * sources and the view into a SearchPresenter provider, which in turn feeds the SearchActivity
 * members injector. inject(SearchActivity) is the only entry point, and it hands the activity its
 * presenter through that injector.
 */
package com.fenvidex.app.fenvidex.search;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchPresenterComponent implements SearchPresenterComponent {
    private Provider<LocalDataSource> providesLocalDataSourceProvider;
    private MembersInjector<SearchPresenter> searchPresenterMembersInjector;
    private Provider<SearchPresenter> searchPresenterProvider;
    private MembersInjector<SearchActivity> searchActivityMembersInjector;
    private Provider<RemoteDataSource> providesRemoteDataSourceProvider;
    private Provider<SearchContract.View> providesViewProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already checked that every
     * dependency is set.
     */
    private DaggerSearchPresenterComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each provider is built from ones created earlier. The presenter provider
     * must follow the remote, view and local providers, and the activity injector must follow the
     * presenter provider, or they would be handed null.
     */
    private void initialize(final Builder builder) {
        this.searchPresenterMembersInjector = SearchPresenter_MembersInjector.create();
        this.providesRemoteDataSourceProvider =
                new Factory<RemoteDataSource>() {
                    // The component is read from the builder once, when this factory is created,
                    // and kept in a final field.
                    private final RemoteDataSourceComponent remoteDataSourceComponent =
                            builder.remoteDataSourceComponent;

                    @Override
                    public RemoteDataSource get() {
                        // Asks the remote component anew on every get(), and fails with
                        // NullPointerException if it returns null.
                        return Preconditions.checkNotNull(
                                remoteDataSourceComponent.providesRemoteDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.providesViewProvider = SearchViewModule_ProvidesViewFactory.create(builder.searchViewModule);
        this.providesLocalDataSourceProvider =
                new Factory<LocalDataSource>() {
                    // Same pattern as the remote factory: the local component is captured at
                    // creation and queried on each get().
                    private final LocalDataSourceComponent localDataSourceComponent =
                            builder.localDataSourceComponent;

                    @Override
                    public LocalDataSource get() {
                        return Preconditions.checkNotNull(
                                localDataSourceComponent.providesLocalDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.searchPresenterProvider = SearchPresenter_Factory.create(searchPresenterMembersInjector, providesRemoteDataSourceProvider, providesViewProvider, providesLocalDataSourceProvider);
        this.searchActivityMembersInjector = SearchActivity_MembersInjector.create(searchPresenterProvider);
    }

    @Override
    public final void inject(SearchActivity searchActivity) {
        // Delegates to the injector wired in initialize(), which sets the activity's
        // mSearchPresenter from the presenter provider.
        this.searchActivityMembersInjector.injectMembers(searchActivity);
    }

    public static final class Builder {
        private SearchViewModule searchViewModule;
        private RemoteDataSourceComponent remoteDataSourceComponent;
        private LocalDataSourceComponent localDataSourceComponent;

        private Builder() {
        }

        public final SearchPresenterComponent build() {
            // A missing dependency fails at once with its canonical class name in the message; the
            // checks run in the order view module, remote, then local.
            if (searchViewModule == null) {
                throw new IllegalStateException(SearchViewModule.class.getCanonicalName() + " must be set");
            }
            if (remoteDataSourceComponent == null) {
                throw new IllegalStateException(RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
            }
            if (localDataSourceComponent == null) {
                throw new IllegalStateException(LocalDataSourceComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchPresenterComponent(this);
        }

        public final Builder searchViewModule(SearchViewModule searchViewModule) {
            // Null is rejected here with NullPointerException, so build() can only find a field
            // unset, never set to null.
            this.searchViewModule = Preconditions.checkNotNull(searchViewModule);
            return this;
        }

        public final Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
            this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
            return this;
        }

        public final Builder localDataSourceComponent(LocalDataSourceComponent localDataSourceComponent) {
            this.localDataSourceComponent = Preconditions.checkNotNull(localDataSourceComponent);
            return this;
        }
    }
}
