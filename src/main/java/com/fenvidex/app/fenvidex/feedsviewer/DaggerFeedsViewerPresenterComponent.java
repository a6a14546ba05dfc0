/*
 * Builds the object graph that gives FeedsViewerActivity its FeedsViewerPresenter. A Builder
 * collects a view module and two data-source components. initialize then chains providers so that
 * the presenter factory draws on the remote source, the view and the local source, and the
 * activity injector draws on that factory. Calling inject(activity) runs the activity injector,
 * which assigns the activity's mFeedsViewerPresenter field. Beyond these provider references,
 * which are set once in the constructor, the component holds no state.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedsViewerPresenterComponent implements FeedsViewerPresenterComponent {
  /**
   * All six fields are assigned once in initialize and never reassigned afterwards.
   */
  private Provider<LocalDataSource> providesLocalDataSourceProvider;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private MembersInjector<FeedsViewerPresenter> feedsViewerPresenterMembersInjector;

  private Provider<FeedsViewerContract.View> providesViewModuleProvider;

  private Provider<FeedsViewerPresenter> feedsViewerPresenterProvider;

  private MembersInjector<FeedsViewerActivity> feedsViewerActivityMembersInjector;

  /**
   * Only Builder.build calls this, after it has rejected any missing part, so initialize can read
   * all three builder fields.
   */
  private DaggerFeedsViewerPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The steps must run in this order because each one passes earlier fields as arguments. The
    // presenter's members injector and its three providers have to exist before the presenter
    // factory receives them, and the activity injector, which needs that factory, comes last.
    this.feedsViewerPresenterMembersInjector = FeedsViewerPresenter_MembersInjector.create();
    this.providesRemoteDataSourceProvider =
        new Factory<RemoteDataSource>() {
          // The component is captured once here. Each get() asks it again for a data source, and
          // Preconditions.checkNotNull throws NullPointerException if it returns null.
          private final RemoteDataSourceComponent remoteDataSourceComponent =
              builder.remoteDataSourceComponent;

          @Override
          public RemoteDataSource get() {
            return Preconditions.checkNotNull(
                remoteDataSourceComponent.providesRemoteDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.providesViewModuleProvider =
        FeedsViewerViewModule_ProvidesViewModuleFactory.create(builder.feedsViewerViewModule);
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
    // The arguments follow the factory's order: members injector, remote source, view, local
    // source.
    this.feedsViewerPresenterProvider =
        FeedsViewerPresenter_Factory.create(
            feedsViewerPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesViewModuleProvider,
            providesLocalDataSourceProvider);
    this.feedsViewerActivityMembersInjector =
        FeedsViewerActivity_MembersInjector.create(feedsViewerPresenterProvider);
  }

  /**
   * This delegates to the activity injector, so each call assigns a presenter taken from the
   * presenter provider.
   */
  @Override
  public final void inject(final FeedsViewerActivity activity) {

    feedsViewerActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private FeedsViewerViewModule feedsViewerViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private LocalDataSourceComponent localDataSourceComponent;

    private Builder() {}

    /**
     * The three parts are checked in a fixed order, and IllegalStateException names the first
     * missing one. When none is missing, the builder hands itself to the private constructor.
     */
    public final FeedsViewerPresenterComponent build() {
      if (feedsViewerViewModule == null) {
        throw new IllegalStateException(
            FeedsViewerViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      if (localDataSourceComponent == null) {
        throw new IllegalStateException(
            LocalDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedsViewerPresenterComponent(this);
    }

    /**
     * Each setter rejects null at once, so a null argument fails here instead of at build().
     */
    public final Builder feedsViewerViewModule(FeedsViewerViewModule feedsViewerViewModule) {
      this.feedsViewerViewModule = Preconditions.checkNotNull(feedsViewerViewModule);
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
