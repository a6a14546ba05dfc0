/*
 * Connects a HomeActivity to a HomePresenter built from a view module and two data-source
 * components. The Builder collects those three inputs, and build refuses to proceed until all are
 * set. initialize then turns each input into a Provider, feeds them to the presenter factory, and
 * hands that presenter provider to the activity's members injector. A call to inject runs that
 * injector, which sets the activity's presenter field.
 */
package com.fenvidex.app.fenvidex.home;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomePresenterComponent implements HomePresenterComponent {
  private Provider<LocalDataSource> providesLocalDataSourceProvider;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<HomeContract.View> providesContractViewProvider;

  private MembersInjector<HomePresenter> homePresenterMembersInjector;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private DaggerHomePresenterComponent(Builder builder) {  
    // This check runs only when the JVM has assertions enabled, but the private constructor is
    // reached only through build, which has already checked every input.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
      return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Created first because the presenter factory on the assembly line below takes it as its first
    // argument.
    this.homePresenterMembersInjector = HomePresenter_MembersInjector.create();
    // The remote component is read from the builder once, when the Factory is created. Each get
    // then asks that component again for a RemoteDataSource.
    this.providesRemoteDataSourceProvider = new Factory<RemoteDataSource>() {
        private final RemoteDataSourceComponent remoteDataSourceComponent = builder.remoteDataSourceComponent;
  
      @Override
      public RemoteDataSource get() {  
        RemoteDataSource provided = remoteDataSourceComponent.providesRemoteDataSource();
        // A component that hands back null fails here, at the point of lookup, rather than later
        // inside the presenter.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The view module set on the builder supplies the HomeContract.View that is passed to the
    // presenter.
    this.providesContractViewProvider = HomePresenterViewModule_ProvidesContractViewFactory.create(builder.homePresenterViewModule);
    // Mirrors the remote factory above: it captures the local component once and rejects a null
    // LocalDataSource on every get.
    this.providesLocalDataSourceProvider = new Factory<LocalDataSource>() {
        private final LocalDataSourceComponent localDataSourceComponent = builder.localDataSourceComponent;
  
      @Override
      public LocalDataSource get() {  
        LocalDataSource provided = localDataSourceComponent.providesLocalDataSource();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Must come after all three providers and the members injector are assigned, because it
    // captures them here. A field that is still null at this point would be passed in as null.
    this.homePresenterProvider = HomePresenter_Factory.create(homePresenterMembersInjector, providesRemoteDataSourceProvider, providesContractViewProvider, providesLocalDataSourceProvider);
    // The activity injector depends on the presenter provider, so it is built last.
    this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(homePresenterProvider);
  }

  @Override
  public final void inject(HomeActivity homeActivity) {  
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  public static final class Builder {
    private HomePresenterViewModule homePresenterViewModule;

    private LocalDataSourceComponent localDataSourceComponent;

    private RemoteDataSourceComponent remoteDataSourceComponent;
  
    private Builder() {
    }
  
    /**
     * The checks run in order: view module, then remote, then local. Only the first missing input
     * is reported, by its canonical class name. For example, a builder with only the view module
     * set fails naming RemoteDataSourceComponent.
     */
    public final HomePresenterComponent build() {  
      if (homePresenterViewModule == null) {
        throw new IllegalStateException(HomePresenterViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      if (localDataSourceComponent == null) {
        throw new IllegalStateException(LocalDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomePresenterComponent(this);
    }
  
    public final Builder homePresenterViewModule(HomePresenterViewModule homePresenterViewModule) {  
      // A null argument is rejected right away. That means build's checks only catch inputs that
      // were never set.
      this.homePresenterViewModule = Preconditions.checkNotNull(homePresenterViewModule);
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
