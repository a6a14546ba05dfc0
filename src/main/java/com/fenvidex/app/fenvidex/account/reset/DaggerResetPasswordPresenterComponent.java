/*
 * Wires the reset-password screen's objects together. The Builder demands both a
 * ResetPasswordViewModule and a RemoteDataSourceComponent. initialize then chains providers in
 * dependency order: the data source and view providers feed the presenter factory, which feeds the
 * activity's members injector. inject uses that injector to set the presenter field on a
 * ResetPasswordActivity.
 */
package com.fenvidex.app.fenvidex.account.reset;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerResetPasswordPresenterComponent implements ResetPasswordPresenterComponent {
  private MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<ResetPasswordContract.View> providesViewProvider;

  private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;

  private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;

  /**
   * Only Builder.build calls this, after checking that both dependencies are set.
   */
  private DaggerResetPasswordPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: each provider is built from fields assigned above it, so moving a line would
    // hand a still-null field to the next create call.
    this.resetPasswordPresenterMembersInjector =
        ResetPasswordPresenter_MembersInjector.create();

    // Adapts the external component into a Provider. The component is read from the builder once,
    // and every get asks it again for the data source, rejecting a null result with
    // NullPointerException.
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
        ResetPasswordViewModule_ProvidesViewFactory.create(builder.resetPasswordViewModule);

    this.resetPasswordPresenterProvider =
        ResetPasswordPresenter_Factory.create(
            resetPasswordPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesViewProvider);

    this.resetPasswordActivityMembersInjector =
        ResetPasswordActivity_MembersInjector.create(resetPasswordPresenterProvider);
  }

  @Override
  public final void inject(ResetPasswordActivity resetPasswordActivity) {
    resetPasswordActivityMembersInjector.injectMembers(resetPasswordActivity);
  }

  public static final class Builder {
    private ResetPasswordViewModule resetPasswordViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private Builder() {}

    /**
     * Both setters must be called before build; a missing one throws IllegalStateException naming
     * the absent type.
     */
    public final ResetPasswordPresenterComponent build() {
      if (resetPasswordViewModule == null) {
        throw new IllegalStateException(
            ResetPasswordViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerResetPasswordPresenterComponent(this);
    }

    public final Builder resetPasswordViewModule(ResetPasswordViewModule resetPasswordViewModule) {
      // A null argument fails here at once rather than at build.
      this.resetPasswordViewModule = Preconditions.checkNotNull(resetPasswordViewModule);
      return this;
    }

    public final Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
      this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
      return this;
    }
  }
}
