/*
 * Wires the sign-in screen together: the builder collects the view module and the remote data
 * source component, and initialize chains providers so that the data source and the view feed the
 * presenter factory, which in turn feeds the activity injector. inject then assigns a presenter to
 * the given activity.
 */
package com.fenvidex.app.fenvidex.account.signin;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSigninPresenterComponent implements SigninPresenterComponent {
  private MembersInjector<SigninPresenter> signinPresenterMembersInjector;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<SigninContract.View> providesViewProvider;

  private Provider<SigninPresenter> signinPresenterProvider;

  private MembersInjector<SigninActivity> signinActivityMembersInjector;

  private DaggerSigninPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from the ones assigned above it, so moving a line
   * ahead of its inputs would hand an unset field to create.
   */
  private void initialize(final Builder builder) {

    this.signinPresenterMembersInjector = SigninPresenter_MembersInjector.create();

    // Captures the component from the builder once; every get() asks it for the data source and
    // rejects a null result.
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

    this.providesViewProvider = SigninViewModule_ProvidesViewFactory.create(builder.signinViewModule);

    this.signinPresenterProvider =
        SigninPresenter_Factory.create(
            signinPresenterMembersInjector, providesRemoteDataSourceProvider, providesViewProvider);

    this.signinActivityMembersInjector =
        SigninActivity_MembersInjector.create(signinPresenterProvider);
  }

  @Override
  public void inject(SigninActivity activity) {
    // Delegates to the activity injector, which fills the activity's mSigninPresenter field.
    signinActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SigninViewModule signinViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private Builder() {}

    /**
     * Both parts are required; build throws IllegalStateException naming whichever one was never
     * set, checking the view module first.
     */
    public SigninPresenterComponent build() {
      if (signinViewModule == null) {
        throw new IllegalStateException(SigninViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSigninPresenterComponent(this);
    }

    public Builder signinViewModule(SigninViewModule signinViewModule) {
      // Null is rejected at once, so build only has to catch parts that were never set.
      this.signinViewModule = Preconditions.checkNotNull(signinViewModule);
      return this;
    }

    public Builder remoteDataSourceComponent(
        RemoteDataSourceComponent remoteDataSourceComponent) {
      this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
      return this;
    }
  }
}
