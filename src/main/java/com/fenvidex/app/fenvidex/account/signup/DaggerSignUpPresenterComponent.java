/*
 * Wires SignUpActivity's injection. The Builder collects a SignupViewModule and a
 * RemoteDataSourceComponent, and build throws IllegalStateException if either was never set.
 * initialize chains the remote-data-source and view providers into a SignUpPresenter provider, and
 * that provider into the activity's members injector. inject then only runs that injector, which
 * sets the activity's presenter field. Builder setters reject null at once instead of at build
 * time.
 */
package com.fenvidex.app.fenvidex.account.signup;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignUpPresenterComponent implements SignUpPresenterComponent {
  private MembersInjector<SignUpPresenter> signUpPresenterMembersInjector;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<SignUpContract.View> providesViewProvider;

  private Provider<SignUpPresenter> signUpPresenterProvider;

  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;

  private DaggerSignUpPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow their dependencies: each provider is created before the one that consumes
   * it, e.g. signUpPresenterProvider needs both providers above it.
   */
  private void initialize(final Builder builder) {
    this.signUpPresenterMembersInjector = SignUpPresenter_MembersInjector.create();
    // Adapts the dependency component's providesRemoteDataSource method to a Provider. The method
    // is called on each get, and a null result throws NullPointerException with the message below.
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
        SignupViewModule_ProvidesViewFactory.create(builder.signupViewModule);
    this.signUpPresenterProvider =
        SignUpPresenter_Factory.create(
            signUpPresenterMembersInjector, providesRemoteDataSourceProvider, providesViewProvider);
    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(signUpPresenterProvider);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    signUpActivityMembersInjector.injectMembers(signUpActivity);
  }

  public static final class Builder {
    private SignupViewModule signupViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private Builder() {}

    public SignUpPresenterComponent build() {
      // A missing dependency fails here rather than at injection time; e.g. omitting
      // remoteDataSourceComponent puts RemoteDataSourceComponent's canonical name in the exception
      // message.
      if (signupViewModule == null) {
        throw new IllegalStateException(SignupViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignUpPresenterComponent(this);
    }

    public Builder signupViewModule(SignupViewModule signupViewModule) {
      this.signupViewModule = Preconditions.checkNotNull(signupViewModule);
      return this;
    }

    public Builder remoteDataSourceComponent(
        RemoteDataSourceComponent remoteDataSourceComponent) {
      this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
      return this;
    }
  }
}
