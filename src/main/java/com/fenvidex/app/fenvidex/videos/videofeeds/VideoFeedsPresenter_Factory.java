/*
 * Provider that builds a new VideoFeedsPresenter on every get from a data source and a view, then
 * passes it through the presenter's members injector before returning it.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoFeedsPresenter_Factory
        implements Factory<VideoFeedsPresenter> {
    private final MembersInjector<VideoFeedsPresenter> videoFeedsPresenterMembersInjector;
    private final Provider<RemoteDataSource> mRemoteDataSourceProvider;
    private final Provider<VideoFeedsContract.View> mVideoFeedsViewProvider;

    public VideoFeedsPresenter_Factory(
            MembersInjector<VideoFeedsPresenter> videoFeedsPresenterMembersInjector,
            Provider<RemoteDataSource> mRemoteDataSourceProvider,
            Provider<VideoFeedsContract.View> mVideoFeedsViewProvider) {
        // These asserts only run with assertions enabled; the component's initialize passes
        // non-null providers.
        assert videoFeedsPresenterMembersInjector != null;
        this.videoFeedsPresenterMembersInjector = videoFeedsPresenterMembersInjector;
        assert mRemoteDataSourceProvider != null;
        this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
        assert mVideoFeedsViewProvider != null;
        this.mVideoFeedsViewProvider = mVideoFeedsViewProvider;
    }

    @Override
    public VideoFeedsPresenter get() {
        // Order matters: the presenter must hold both dependencies before the injector calls
        // setupListeners, since that hands it to the view, which immediately loads through the
        // data source.
        return MembersInjectors.injectMembers(
                videoFeedsPresenterMembersInjector,
                new VideoFeedsPresenter(
                        mRemoteDataSourceProvider.get(), mVideoFeedsViewProvider.get()));
    }

    /**
     * Static creation point used by the component's initialize.
     */
    public static Factory<VideoFeedsPresenter> create(
            MembersInjector<VideoFeedsPresenter> videoFeedsPresenterMembersInjector,
            Provider<RemoteDataSource> mRemoteDataSourceProvider,
            Provider<VideoFeedsContract.View> mVideoFeedsViewProvider) {
        return new VideoFeedsPresenter_Factory(
                videoFeedsPresenterMembersInjector,
                mRemoteDataSourceProvider,
                mVideoFeedsViewProvider);
    }
}
