/*
 * Dagger component that injects ForgotActivity. It builds a ForgotPresenter from the remote data
 * source exposed by the application-wide RemoteDataSourceComponent and the view supplied by
 * ForgotViewModule, then stores it in the activity. Both dependencies must be given to the
 * Builder, whose build rejects a missing one. Providers are wired once in initialize, so every
 * inject call gets its presenter through the same provider chain.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerForgotPresenterComponent implements ForgotPresenterComponent {
  private MembersInjector<ForgotActivity> forgotActivityMembersInjector;

  private MembersInjector<ForgotPresenter> forgotPresenterMembersInjector;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<ForgotContract.View> providesViewProvider;

  private Provider<ForgotPresenter> forgotPresenterProvider;

  private DaggerForgotPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.forgotPresenterMembersInjector = ForgotPresenter_MembersInjector.create();
    // Adapter that asks the parent component for its data source on every get and throws rather
    // than return null.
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
    this.providesViewProvider = ForgotViewModule_ProvidesViewFactory.create(builder.forgotViewModule);
    // The presenter factory combines the presenter's own member injector with the data source and
    // view providers, so each presenter receives both dependencies plus any injected members.
    this.forgotPresenterProvider =
        ForgotPresenter_Factory.create(
            forgotPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesViewProvider);
    this.forgotActivityMembersInjector = ForgotActivity_MembersInjector.create(forgotPresenterProvider);
  }

  @Override
  public void inject(ForgotActivity forgotActivity) {
    // Sets the activity's mForgotPresenter field from the presenter provider.
    forgotActivityMembersInjector.injectMembers(forgotActivity);
  }

  public static final class Builder {
    private ForgotViewModule forgotViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the missing dependency; for example, calling
     * build without forgotViewModule reports ForgotViewModule.
     */
    public ForgotPresenterComponent build() {
      if (forgotViewModule == null) {
        throw new IllegalStateException(ForgotViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerForgotPresenterComponent(this);
    }

    public Builder forgotViewModule(ForgotViewModule forgotViewModule) {
      // A null argument throws at once instead of passing the check in build.
      this.forgotViewModule = Preconditions.checkNotNull(forgotViewModule);
      return this;
    }

    public Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
      this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
      return this;
    }
  }
}
