/*
 * Wires the email verify screen together. The builder collects a view module and a remote data
 * source component, build() checks that both are present, and initialize chains providers so that
 * the activity's injector asks the presenter factory, which in turn asks the data source and view
 * providers. Calling inject on an activity therefore creates a new EmailVerifyPresenter bound to
 * the module's view and stores it in the activity's field. The presenter's own injector then calls
 * setupListeners, which hands the presenter back to the view.
 */
package com.fenvidex.app.fenvidex.account.verify;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEmailVerifyPresenterComponent implements EmailVerifyPresenterComponent {
  private MembersInjector<EmailVerifyPresenter> emailVerifyPresenterMembersInjector;

  private MembersInjector<EmailVerifyActivity> emailVerifyActivityMembersInjector;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<EmailContract.View> providesViewProvider;

  private Provider<EmailVerifyPresenter> emailVerifyPresenterProvider;

  private DaggerEmailVerifyPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters: each provider is built from ones assigned above it, so
   * moving the presenter factory before the view or data source providers would pass null into
   * create.
   */
  private void initialize(final Builder builder) {

    this.emailVerifyPresenterMembersInjector = EmailVerifyPresenter_MembersInjector.create();

    // The anonymous provider captures the component once, at initialization, but calls
    // providesRemoteDataSource on every get() and throws if that returns null.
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

    this.providesViewProvider = EmailViewModule_ProvidesViewFactory.create(builder.emailViewModule);

    this.emailVerifyPresenterProvider =
        EmailVerifyPresenter_Factory.create(
            emailVerifyPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesViewProvider);

    this.emailVerifyActivityMembersInjector =
        EmailVerifyActivity_MembersInjector.create(emailVerifyPresenterProvider);
  }

  @Override
  public final void inject(EmailVerifyActivity emailVerifyActivity) {
    emailVerifyActivityMembersInjector.injectMembers(emailVerifyActivity);
  }

  public static final class Builder {
    private EmailViewModule emailViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private Builder() {}

    /**
     * Both dependencies are required; checking here makes a missing one fail at build time with
     * the class name in the message, rather than as a null deep inside a provider.
     */
    public final EmailVerifyPresenterComponent build() {
      if (emailViewModule == null) {
        throw new IllegalStateException(
            EmailViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEmailVerifyPresenterComponent(this);
    }

    /**
     * Each setter rejects null at once and returns the builder for chaining; calling a setter
     * twice replaces the earlier value.
     */
    public final Builder emailViewModule(EmailViewModule emailViewModule) {
      this.emailViewModule = Preconditions.checkNotNull(emailViewModule);
      return this;
    }

    public final Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
      this.remoteDataSourceComponent =
          Preconditions.checkNotNull(remoteDataSourceComponent);
      return this;
    }
  }
}
