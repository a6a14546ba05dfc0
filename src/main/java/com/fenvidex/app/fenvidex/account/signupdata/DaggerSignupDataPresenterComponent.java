/*
 * Wires the sign-up screen. The Builder collects the view module and the remote data source
 * component. initialize then chains providers: the remote source and the view feed the presenter
 * factory, which feeds the activity's members injector. inject(activity) runs that injector to
 * fill the activity's presenter field. The order inside initialize matters, because each provider
 * is handed to the next create call, and none of them is wrapped in DoubleCheck, so this component
 * caches nothing.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignupDataPresenterComponent implements SignupDataPresenterComponent {
  private MembersInjector<SignupDataPresenter> signupDataPresenterMembersInjector;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<SignupDataContract.View> providesViewProvider;

  private Provider<SignupDataPresenter> signupDataPresenterProvider;

  private MembersInjector<SignupDataActivity> signupDataActivityMembersInjector;

  private DaggerSignupDataPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.signupDataPresenterMembersInjector = SignupDataPresenter_MembersInjector.create();

    // Adapts the RemoteDataSourceComponent's method to a Provider. The component reference is
    // copied from the builder when initialize runs, and each get() asks it again, turning a null
    // result into a NullPointerException.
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
        SignupDataViewModule_ProvidesViewFactory.create(builder.signupDataViewModule);

    // Must come after the three providers it takes; assigning any of them later would hand null to
    // the factory.
    this.signupDataPresenterProvider =
        SignupDataPresenter_Factory.create(
            signupDataPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesViewProvider);

    // Built last because it needs the presenter provider created just above.
    this.signupDataActivityMembersInjector =
        SignupDataActivity_MembersInjector.create(signupDataPresenterProvider);
  }

  @Override
  public final void inject(SignupDataActivity signupDataActivity) {
    signupDataActivityMembersInjector.injectMembers(signupDataActivity);
  }

  public static final class Builder {
    private SignupDataViewModule signupDataViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private Builder() {}

    /**
     * Neither dependency has a default, so a missing one fails here with IllegalStateException
     * rather than later inside a provider.
     */
    public final SignupDataPresenterComponent build() {
      if (signupDataViewModule == null) {
        throw new IllegalStateException(
            SignupDataViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignupDataPresenterComponent(this);
    }

    public final Builder signupDataViewModule(SignupDataViewModule signupDataViewModule) {
      this.signupDataViewModule = Preconditions.checkNotNull(signupDataViewModule);
      return this;
    }

    public final Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
      this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
      return this;
    }
  }
}
