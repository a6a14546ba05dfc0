/*
 * Wires a VideosActivity to its presenter. The builder collects a VideoViewModule and a
 * RemoteDataSourceComponent. initialize chains them into providers, and inject hands the activity
 * a VideosPresenter through its members injector. The whole provider graph is built once per
 * component instance, in the constructor.
 */
package com.fenvidex.app.fenvidex.videos;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoPresenterComponent implements VideoPresenterComponent {
  private Provider<VideosContract.View> provideViewProvider;

  private Provider<VideosPresenter> videosPresenterProvider;

  private MembersInjector<VideosPresenter> videosPresenterMembersInjector;

  private MembersInjector<VideosActivity> videosActivityMembersInjector;

  private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

  private DaggerVideoPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider is created after the ones it takes as arguments: the
   * presenter factory needs the injector and both source providers, and the activity injector
   * needs the presenter provider.
   */
  private void initialize(final Builder builder) {

    this.videosPresenterMembersInjector = VideosPresenter_MembersInjector.create();

    // Asks the parent component on every get rather than holding one instance. A null result fails
    // with NullPointerException carrying the message below.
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

    this.provideViewProvider = VideoViewModule_ProvideViewFactory.create(builder.videoViewModule);

    this.videosPresenterProvider =
        VideosPresenter_Factory.create(
            videosPresenterMembersInjector, providesRemoteDataSourceProvider, provideViewProvider);

    this.videosActivityMembersInjector =
        VideosActivity_MembersInjector.create(videosPresenterProvider);
  }

  /**
   * Fills the activity's injected fields, building the presenter from the remote source and the
   * module's view.
   */
  @Override
  public final void inject(VideosActivity activity) {
    videosActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private VideoViewModule videoViewModule;

    private RemoteDataSourceComponent remoteDataSourceComponent;

    private Builder() {}

    /**
     * Both dependencies are required. Calling build before either setter throws
     * IllegalStateException naming the missing type.
     */
    public final VideoPresenterComponent build() {
      if (videoViewModule == null) {
        throw new IllegalStateException(
            VideoViewModule.class.getCanonicalName() + " must be set");
      }
      if (remoteDataSourceComponent == null) {
        throw new IllegalStateException(
            RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoPresenterComponent(this);
    }

    /**
     * A null argument is rejected at once with NullPointerException, not later in build.
     */
    public final Builder videoViewModule(VideoViewModule videoViewModule) {
      this.videoViewModule = Preconditions.checkNotNull(videoViewModule);
      return this;
    }

    public final Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
      this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
      return this;
    }
  }
}
