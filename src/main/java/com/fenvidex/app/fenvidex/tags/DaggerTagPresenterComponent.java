/*
 * Wires a TagPresenter into a TagsActivity. The Builder collects a view module and two data-source
 * components, initialize turns them into providers, and inject hands the activity to a members
 * injector fed by those providers. The providers form a chain: the remote source, the view and the
 * local source feed tagPresenterProvider, which in turn feeds tagsActivityMembersInjector. Nothing
 * is cached here, so each request to tagPresenterProvider builds a fresh presenter from fresh
 * calls to the three sources.
 */
package com.fenvidex.app.fenvidex.tags;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTagPresenterComponent implements TagPresenterComponent {
  private MembersInjector<TagPresenter> tagPresenterMembersInjector;
  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;
  private Provider<TagContract.View> providesContractViewProvider;
  private Provider<LocalDataSource> providesLocalDataSourceProvider;
  /**
   * Unscoped: each get() runs TagPresenter_Factory.get, which constructs a new TagPresenter and
   * then calls setupListeners on it.
   */
  private Provider<TagPresenter> tagPresenterProvider;
  private MembersInjector<TagsActivity> tagsActivityMembersInjector;

  /**
   * Only build() reaches this, and only after all three Builder fields were found non-null, so
   * initialize can read them without further checks.
   */
  private DaggerTagPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order. tagPresenterProvider takes the three source
   * providers as arguments, and the activity injector takes tagPresenterProvider, so moving either
   * line above its inputs would pass still-null fields into the create calls.
   */
  private void initialize(final Builder builder) {
    this.tagPresenterMembersInjector = TagPresenter_MembersInjector.create();
    // Adapts the remote component to a Provider. The component is captured once from the builder,
    // and each get() asks it again, so whether the same RemoteDataSource comes back is decided by
    // that component.
    this.providesRemoteDataSourceProvider =
        new Factory<RemoteDataSource>() {
          private final RemoteDataSourceComponent remoteDataSourceComponent =
              builder.remoteDataSourceComponent;

          @Override
          public RemoteDataSource get() {
            // A null from the component becomes a NullPointerException with this message here,
            // before it can reach TagPresenter.
            return Preconditions.checkNotNull(
                remoteDataSourceComponent.providesRemoteDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.providesContractViewProvider =
        TagPresenterViewModule_ProvidesContractViewFactory.create(
            builder.tagPresenterViewModule);
    // Same adapter as the remote provider, over the local component, with the same null check.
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
    this.tagPresenterProvider =
        TagPresenter_Factory.create(
            tagPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesContractViewProvider,
            providesLocalDataSourceProvider);
    this.tagsActivityMembersInjector = TagsActivity_MembersInjector.create(tagPresenterProvider);
  }

  /**
   * Each call reuses the injector built in initialize, so the activity receives a presenter from
   * tagPresenterProvider.
   */
  @Override
  public final void inject(TagsActivity activity) {
    tagsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Each setter rejects null at once and returns the builder for chaining; calling a setter twice
   * keeps the last value.
   */
  public static final class Builder {
    private TagPresenterViewModule tagPresenterViewModule;
    private RemoteDataSourceComponent remoteDataSourceComponent;
    private LocalDataSourceComponent localDataSourceComponent;

    private Builder() {}

    /**
     * All three inputs are required. Checks run in the order view module, remote, local, and the
     * first missing one is named by canonical class name in an IllegalStateException.
     */
    public final TagPresenterComponent build() {
      if (tagPresenterViewModule == null) {
        throw new IllegalStateException(
            TagPresenterViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      if (localDataSourceComponent == null) {
        throw new IllegalStateException(
            LocalDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTagPresenterComponent(this);
    }

    public final Builder tagPresenterViewModule(TagPresenterViewModule tagPresenterViewModule) {
      this.tagPresenterViewModule = Preconditions.checkNotNull(tagPresenterViewModule);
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
