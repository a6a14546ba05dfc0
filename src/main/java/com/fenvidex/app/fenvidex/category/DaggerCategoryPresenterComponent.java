/*
 * Wires a CategoryPresenter into a CategoryActivity from three inputs given to its Builder: the
 * view module and the remote and local data source components. build refuses to run until all
 * three are set. initialize then chains providers so that asking for a presenter pulls a remote
 * source, the view and a local source, constructs the presenter and runs its members injector.
 * inject hands the activity to an injector built from that presenter provider.
 */
package com.fenvidex.app.fenvidex.category;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCategoryPresenterComponent implements CategoryPresenterComponent {
  private MembersInjector<CategoryActivity> categoryActivityMembersInjector;
  private MembersInjector<CategoryPresenter> categoryPresenterMembersInjector;
  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;
  private Provider<CategoryContract.View> providesContractViewProvider;
  private Provider<LocalDataSource> providesLocalDataSourceProvider;
  private Provider<CategoryPresenter> categoryPresenterProvider;

  private DaggerCategoryPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created before the one that takes it, ending with the activity
   * injector that needs the presenter provider.
   */
  private void initialize(final Builder builder) {

    this.categoryPresenterMembersInjector = CategoryPresenter_MembersInjector.create();

    // The remote source is fetched from its component on every get, with nothing stored here; a
    // null from the component throws and never reaches the presenter.
    this.providesRemoteDataSourceProvider = new Factory<RemoteDataSource>() {
      private final RemoteDataSourceComponent remoteDataSourceComponent = builder.remoteDataSourceComponent;

      @Override
      public RemoteDataSource get() {
        return Preconditions.checkNotNull(
            remoteDataSourceComponent.providesRemoteDataSource(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.providesContractViewProvider = CategoryPresenterViewModule_ProvidesContractViewFactory.create(builder.categoryPresenterViewModule);

    // The local source is wrapped the same way: it is fetched on each get and null-checked.
    this.providesLocalDataSourceProvider = new Factory<LocalDataSource>() {
      private final LocalDataSourceComponent localDataSourceComponent = builder.localDataSourceComponent;

      @Override
      public LocalDataSource get() {
        return Preconditions.checkNotNull(
            localDataSourceComponent.providesLocalDataSource(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // No caching wrapper is applied, so each get from this provider builds a new
    // CategoryPresenter.
    this.categoryPresenterProvider =
        CategoryPresenter_Factory.create(
            categoryPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesContractViewProvider,
            providesLocalDataSourceProvider);

    this.categoryActivityMembersInjector =
        CategoryActivity_MembersInjector.create(categoryPresenterProvider);
  }

  @Override
  public final void inject(CategoryActivity activity) {
    categoryActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CategoryPresenterViewModule categoryPresenterViewModule;
    private RemoteDataSourceComponent remoteDataSourceComponent;
    private LocalDataSourceComponent localDataSourceComponent;

    private Builder() {
    }

    /**
     * Each missing part fails with an IllegalStateException naming its type. The setters already
     * reject null, so a part counts as missing only when its setter was never called.
     */
    public final CategoryPresenterComponent build() {
      if (categoryPresenterViewModule == null) {
        throw new IllegalStateException(CategoryPresenterViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      if (localDataSourceComponent == null) {
        throw new IllegalStateException(LocalDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryPresenterComponent(this);
    }

    public final Builder categoryPresenterViewModule(CategoryPresenterViewModule categoryPresenterViewModule) {
      this.categoryPresenterViewModule = Preconditions.checkNotNull(categoryPresenterViewModule);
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
