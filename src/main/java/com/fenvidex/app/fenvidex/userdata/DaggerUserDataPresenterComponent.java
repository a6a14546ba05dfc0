/*
 * Wires UserDataPresenter into UserDataService. The builder collects a view module and the remote
 * and local data-source components. Then initialize chains providers: the view, both data sources
 * and the presenter's member injector feed a presenter factory, and that factory in turn feeds the
 * service injector. inject hands a UserDataService to that injector, which sets its presenter. All
 * three builder inputs are required, and build throws if any is missing.
 */
package com.fenvidex.app.fenvidex.userdata;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

    public final class DaggerUserDataPresenterComponent implements UserDataPresenterComponent {
  private MembersInjector<UserDataPresenter> userDataPresenterMembersInjector;

  private Provider<UserDataContract.View> provideViewProvider;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<LocalDataSource> providesLocalDataSourceProvider;

  private Provider<UserDataPresenter> userDataPresenterProvider;

  private MembersInjector<UserDataService> userDataServiceMembersInjector;

  private DaggerUserDataPresenterComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.userDataPresenterMembersInjector = UserDataPresenter_MembersInjector.create();
    this.provideViewProvider = UserDataViewModule_ProvideViewFactory.create(builder.userDataViewModule);
    // Each get asks the remote component again and rejects a null result, so a component that
    // returns null fails here rather than inside the presenter.
    this.providesRemoteDataSourceProvider = new Factory<RemoteDataSource>() {
      private final RemoteDataSourceComponent remoteDataSourceComponent = builder.remoteDataSourceComponent;
      @Override
      public RemoteDataSource get() {  
        return Preconditions.checkNotNull(
            remoteDataSourceComponent.providesRemoteDataSource(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Same as the remote provider: each get asks the local component again and rejects a null
    // result.
    this.providesLocalDataSourceProvider = new Factory<LocalDataSource>() {
      private final LocalDataSourceComponent localDataSourceComponent = builder.localDataSourceComponent;
      @Override
      public LocalDataSource get() {  
        return Preconditions.checkNotNull(
            localDataSourceComponent.providesLocalDataSource(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Order matters here: every provider passed in must already be assigned, and the service
    // injector below needs this one.
    this.userDataPresenterProvider = UserDataPresenter_Factory.create(userDataPresenterMembersInjector, provideViewProvider, providesRemoteDataSourceProvider, providesLocalDataSourceProvider);
    this.userDataServiceMembersInjector = UserDataService_MembersInjector.create(userDataPresenterProvider);
  }

  @Override
  public final void inject(UserDataService dataservice) {  
    userDataServiceMembersInjector.injectMembers(dataservice);
  }

  public static final class Builder {
    private UserDataViewModule userDataViewModule;
  
    private RemoteDataSourceComponent remoteDataSourceComponent;
  
    private LocalDataSourceComponent localDataSourceComponent;
  
    private Builder() {  
    }
  
    /**
     * The setters already reject null, so these checks only catch a setter that was never called.
     */
    public final UserDataPresenterComponent build() {  
      if (userDataViewModule == null) {
        throw new IllegalStateException(UserDataViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      if (localDataSourceComponent == null) {
        throw new IllegalStateException(LocalDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserDataPresenterComponent(this);
    }
  
    public final Builder userDataViewModule(UserDataViewModule userDataViewModule) {  
      this.userDataViewModule = Preconditions.checkNotNull(userDataViewModule);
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
