/*
 * Builds the object graph that gives FeedDetailsFragment its FeedDetailsPresenter. The Builder
 * must receive a FeedDetailsViewModule plus the remote and local data source components before
 * build(). initialize() then chains providers so that requesting a presenter pulls a
 * RemoteDataSource, the view from the module and a LocalDataSource. inject() writes a presenter
 * from that chain into the fragment's injected field.
 */
package com.fenvidex.app.fenvidex.feeddetails;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedDetailsPresenterComponent implements FeedDetailsPresenterComponent {
  /**
   * Applies the presenter's own member injection when the presenter factory builds one.
   */
  private MembersInjector<FeedDetailsPresenter> feedDetailsPresenterMembersInjector;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  /**
   * Yields the FeedDetailsContract.View held by the FeedDetailsViewModule passed to the builder.
   */
  private Provider<FeedDetailsContract.View> providesVideoFragmmentProvider;

  private Provider<LocalDataSource> providesLocalDataSourceProvider;

  private Provider<FeedDetailsPresenter> feedDetailsPresenterProvider;

  private MembersInjector<FeedDetailsFragment> feedDetailsFragmentMembersInjector;

  /**
   * Only build() calls this, after all three dependencies have been checked for null.
   */
  private DaggerFeedDetailsPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must exist before the factory that takes it. The presenter
   * provider is therefore created after its three dependencies, and the fragment injector comes
   * last.
   */
  private void initialize(final Builder builder) {

    this.feedDetailsPresenterMembersInjector =
        FeedDetailsPresenter_MembersInjector.create();

    // Adapts the remote component's method into a Provider. Each get() asks the component again
    // and fails with NullPointerException if it returns null.
    this.providesRemoteDataSourceProvider =
        new Factory<RemoteDataSource>() {
          // The component reference is captured from the builder once, so later builder changes do
          // not reach this provider.
          private final RemoteDataSourceComponent remoteDataSourceComponent =
              builder.remoteDataSourceComponent;

          @Override
          public RemoteDataSource get() {
            return Preconditions.checkNotNull(
                remoteDataSourceComponent.providesRemoteDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The view comes from the module the fragment created with itself, so the presenter talks back
    // to that same fragment.
    this.providesVideoFragmmentProvider =
        FeedDetailsViewModule_ProvidesVideoFragmmentFactory.create(
            builder.feedDetailsViewModule);

    // Same adapter pattern as the remote provider, with the same null check on every get().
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

    // The argument order must match what FeedDetailsPresenter_Factory.create expects: members
    // injector, remote source, view, local source.
    this.feedDetailsPresenterProvider =
        FeedDetailsPresenter_Factory.create(
            feedDetailsPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesVideoFragmmentProvider,
            providesLocalDataSourceProvider);

    this.feedDetailsFragmentMembersInjector =
        FeedDetailsFragment_MembersInjector.create(feedDetailsPresenterProvider);
  }

  @Override
  public final void inject(FeedDetailsFragment feedDetailsFragment) {
    feedDetailsFragmentMembersInjector.injectMembers(feedDetailsFragment);
  }

  public static final class Builder {
    private FeedDetailsViewModule feedDetailsViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private LocalDataSourceComponent localDataSourceComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the first missing dependency, checked in the
     * order view module, remote component, local component.
     */
    public final FeedDetailsPresenterComponent build() {
      if (feedDetailsViewModule == null) {
        throw new IllegalStateException(
            FeedDetailsViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      if (localDataSourceComponent == null) {
        throw new IllegalStateException(
            LocalDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedDetailsPresenterComponent(this);
    }

    /**
     * Each setter rejects null immediately and returns the builder for chaining.
     */
    public final Builder feedDetailsViewModule(FeedDetailsViewModule feedDetailsViewModule) {
      this.feedDetailsViewModule = Preconditions.checkNotNull(feedDetailsViewModule);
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
