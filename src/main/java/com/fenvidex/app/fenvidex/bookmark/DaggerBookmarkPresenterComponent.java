/*
 * Assembles the bookmark screen's object graph and injects BookmarkActivity with it. The Builder
 * collects a BookmarkViewModule plus remote and local data-source components, and build() refuses
 * to proceed if any is missing. initialize wires the providers in dependency order: the
 * presenter's members injector and the three source providers must exist before
 * BookmarkPresenter_Factory is created from them, and that factory must exist before the activity
 * injector that takes it. inject then hands the activity to that injector.
 */
package com.fenvidex.app.fenvidex.bookmark;

import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSourceComponent;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBookmarkPresenterComponent implements BookmarkPresenterComponent {
  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private Provider<BookmarkContract.View> providesViewProvider;

  private Provider<LocalDataSource> providesLocalDataSourceProvider;

  private Provider<BookmarkPresenter> bookmarkPresenterProvider;

  private MembersInjector<BookmarkPresenter> bookmarkPresenterMembersInjector;

  private MembersInjector<BookmarkActivity> bookmarkActivityMembersInjector;

  private DaggerBookmarkPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.bookmarkPresenterMembersInjector = BookmarkPresenter_MembersInjector.create();

    // The component is read from the builder once, here, but providesRemoteDataSource is called on
    // every get(), failing with NullPointerException if it returns null.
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
        BookmarkViewModule_ProvidesViewFactory.create(builder.bookmarkViewModule);

    // Same pattern as the remote provider: the local component is captured now and asked for a
    // LocalDataSource on each get().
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

    this.bookmarkPresenterProvider =
        BookmarkPresenter_Factory.create(
            bookmarkPresenterMembersInjector,
            providesRemoteDataSourceProvider,
            providesViewProvider,
            providesLocalDataSourceProvider);

    this.bookmarkActivityMembersInjector = BookmarkActivity_MembersInjector.create(bookmarkPresenterProvider);
  }

  @Override
  public void inject(BookmarkActivity bookmarkActivity) {
    bookmarkActivityMembersInjector.injectMembers(bookmarkActivity);
  }

  public static final class Builder {
    private BookmarkViewModule bookmarkViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private LocalDataSourceComponent localDataSourceComponent;

    private Builder() {}

    /**
     * All three inputs are required; for example, leaving out localDataSourceComponent throws
     * IllegalStateException naming LocalDataSourceComponent, and no component is created.
     */
    public BookmarkPresenterComponent build() {
      if (bookmarkViewModule == null) {
        throw new IllegalStateException(BookmarkViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      if (localDataSourceComponent == null) {
        throw new IllegalStateException(
            LocalDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBookmarkPresenterComponent(this);
    }

    /**
     * Each setter returns the builder for chaining and throws NullPointerException at once on
     * null, rather than waiting for build().
     */
    public Builder bookmarkViewModule(BookmarkViewModule bookmarkViewModule) {
      this.bookmarkViewModule = Preconditions.checkNotNull(bookmarkViewModule);
      return this;
    }

    public Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
      this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
      return this;
    }

    public Builder localDataSourceComponent(LocalDataSourceComponent localDataSourceComponent) {
      this.localDataSourceComponent = Preconditions.checkNotNull(localDataSourceComponent);
      return this;
    }
  }
}
