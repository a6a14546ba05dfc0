/*
 * Builds the object graph for the video feeds screen from a view module and a remote data source
 * component, then fills a VideoFeeds activity. initialize chains providers so that one inject call
 * asks for a presenter, which is constructed with the data source and view, then handed to its
 * members injector before being stored on the activity. No provider here caches, so each inject
 * call builds a fresh presenter. The Builder must receive both dependencies before build, and
 * initialize runs once from the constructor.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoFeedsComponent implements VideoFeedsComponent {
    private Provider<RemoteDataSource> providesRemoteDataSourceProvider;
    private Provider<VideoFeedsContract.View> providesVideoFeedsViewProvider;
    private Provider<VideoFeedsPresenter> videoFeedsPresenterProvider;
    private MembersInjector<VideoFeeds> videoFeedsMembersInjector;
    private MembersInjector<VideoFeedsPresenter> videoFeedsPresenterMembersInjector;

    private DaggerVideoFeedsComponent(Builder builder) {
        // Java asserts only run when assertions are enabled; build already guarantees a non-null
        // builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.videoFeedsPresenterMembersInjector =
                VideoFeedsPresenter_MembersInjector.create();
        this.providesRemoteDataSourceProvider =
                new Factory<RemoteDataSource>() {
                    // Captured once at creation; get asks this component for a data source on
                    // every call and fails with a NullPointerException if it returns null.
                    private final RemoteDataSourceComponent remoteDataSourceComponent =
                            builder.remoteDataSourceComponent;

                    @Override
                    public RemoteDataSource get() {
                        return Preconditions.checkNotNull(
                                remoteDataSourceComponent.providesRemoteDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.providesVideoFeedsViewProvider =
                VideoFeedsViewModule_ProvidesVideoFeedsViewFactory.create(builder.videoFeedsViewModule);

        // The presenter factory takes the members injector as well, so every presenter it creates
        // also has its post-construction setup run.
        this.videoFeedsPresenterProvider =
                VideoFeedsPresenter_Factory.create(
                        videoFeedsPresenterMembersInjector,
                        providesRemoteDataSourceProvider,
                        providesVideoFeedsViewProvider);

        this.videoFeedsMembersInjector =
                VideoFeeds_MembersInjector.create(videoFeedsPresenterProvider);
    }

    @Override
    public void inject(VideoFeeds videoFeedsActivity) {
        videoFeedsMembersInjector.injectMembers(videoFeedsActivity);
    }

    public static final class Builder {
        private VideoFeedsViewModule videoFeedsViewModule;
        private RemoteDataSourceComponent remoteDataSourceComponent;

        private Builder() {
        }

        /**
         * Both dependencies are mandatory; a missing one fails here with an IllegalStateException
         * naming the class, rather than later during injection.
         */
        public VideoFeedsComponent build() {
            if (videoFeedsViewModule == null) {
                throw new IllegalStateException(VideoFeedsViewModule.class.getCanonicalName() + " must be set");
            }
            if (remoteDataSourceComponent == null) {
                throw new IllegalStateException(RemoteDataSourceComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerVideoFeedsComponent(this);
        }

        public Builder videoFeedsViewModule(VideoFeedsViewModule videoFeedsViewModule) {
            this.videoFeedsViewModule = Preconditions.checkNotNull(videoFeedsViewModule);
            return this;
        }

        public Builder remoteDataSourceComponent(RemoteDataSourceComponent remoteDataSourceComponent) {
            this.remoteDataSourceComponent = Preconditions.checkNotNull(remoteDataSourceComponent);
            return this;
        }
    }
}
