/*
 * Wires up a post-details activity with its presenter using Dagger. The builder collects a view
 * module and two data-source components, and `build` refuses to continue until all three are set.
 * `initialize` then turns them into providers and chains them into a presenter provider. That
 * presenter provider feeds the members injector that `inject` applies to the activity.
 */
package com.fenvidex.app.fenvidex.postdetails;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPostPresenterComponent implements PostPresenterComponent {
  private Provider<PostDetailsPresenter> postDetailsPresenterProvider;
  private Provider<PostViewContract.View> providesVideoFragmmentProvider;
  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;
  private Provider<LocalDataSource> providesLocalDataSourceProvider;
  private MembersInjector<PostDetailsActivity> postDetailsActivityMembersInjector;
  private MembersInjector<PostDetailsPresenter> postDetailsPresenterMembersInjector;

  private DaggerPostPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each assignment takes providers made by earlier lines as arguments. Moving
   * the presenter factory above the data-source providers would pass it nulls.
   */
  private void initialize(final Builder builder) {
    this.postDetailsPresenterMembersInjector = PostDetailsPresenter_MembersInjector.create();
    // Adapts the remote component to a `Provider`. Every `get` calls the component method again
    // and rejects a null result.
    this.providesRemoteDataSourceProvider = new Factory<RemoteDataSource>() {
      private final RemoteDataSourceComponent remoteDataSourceComponent = builder.remoteDataSourceComponent;

      @Override
      public RemoteDataSource get() {
        return Preconditions.checkNotNull(
            remoteDataSourceComponent.providesRemoteDataSource(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.providesVideoFragmmentProvider = PostPresenterViewModule_ProvidesVideoFragmmentFactory.create(builder.postPresenterViewModule);
    // Same adaptation as the remote source above, for the local data source.
    this.providesLocalDataSourceProvider = new Factory<LocalDataSource>() {
      private final LocalDataSourceComponent localDataSourceComponent = builder.localDataSourceComponent;

      @Override
      public LocalDataSource get() {
        return Preconditions.checkNotNull(
            localDataSourceComponent.providesLocalDataSource(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // The presenter factory receives the presenter's own members injector plus the remote, view
    // and local providers, in that argument order.
    this.postDetailsPresenterProvider = PostDetailsPresenter_Factory.create(postDetailsPresenterMembersInjector, providesRemoteDataSourceProvider, providesVideoFragmmentProvider, providesLocalDataSourceProvider);
    this.postDetailsActivityMembersInjector = PostDetailsActivity_MembersInjector.create(postDetailsPresenterProvider);
  }

  @Override
  public final void inject(PostDetailsActivity postDetailsActivity) {
    postDetailsActivityMembersInjector.injectMembers(postDetailsActivity);
  }

  public static final class Builder {
    private PostPresenterViewModule postPresenterViewModule;
    private RemoteDataSourceComponent remoteDataSourceComponent;
    private LocalDataSourceComponent localDataSourceComponent;

    private Builder() {
    }

    /**
     * Checks each dependency in turn and throws `IllegalStateException` naming the first one still
     * unset. A component is never created with a missing dependency.
     */
    public final PostPresenterComponent build() {
      if (postPresenterViewModule == null) {
        throw new IllegalStateException(PostPresenterViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      if (localDataSourceComponent == null) {
        throw new IllegalStateException(LocalDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPostPresenterComponent(this);
    }

    /**
     * Each setter rejects null right away through `checkNotNull` and returns the builder for
     * chaining.
     */
    public final Builder postPresenterViewModule(PostPresenterViewModule postPresenterViewModule) {
      this.postPresenterViewModule = Preconditions.checkNotNull(postPresenterViewModule);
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
