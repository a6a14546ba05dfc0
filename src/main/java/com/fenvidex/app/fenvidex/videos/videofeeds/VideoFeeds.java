/*
 * Shows a paged list of videos for one of four categories and opens the player when an item is
 * tapped. Injection in onCreate builds the presenter, whose setup calls setPresenter here, which
 * starts the first load; the presenter then pushes results back through the View methods, which
 * store the loading flag, last-page flag and next page token. The scroll listener reads that
 * shared state to request the next page, and onDestroy tells the presenter to cancel its requests.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.WrapContentLinearLayoutManager;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.VideoItems;
import com.fenvidex.app.fenvidex.videos.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;

public class VideoFeeds extends AppCompatActivity implements View.OnClickListener, VideoFeedsContract.View {
    private static String TAG = "VideoFeeds";

    @BindView(R.id.feeds)
    RecyclerView mVideoFeeds;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.appbar_title)
    TextView mAppBarTitle;

    //Presenter
    VideoFeedsPresenter mVideoFeedsPresenter;
    /**
     * Set by setPresenter during injection; the scroll listener and onDestroy use this reference.
     */
    private VideoFeedsContract.Presenter mPresenter;

    /**
     * Indexed by mCategory for the title; indexes 0 to 3 line up with the RECENT, POPULAR, ANDROID
     * and IPHONE types sent to the presenter.
     */
    String[] mVideoCategories = new String[]{"Recent Videos", "Popular Videos", "Android Videos", "iPhone Videos"};
    private int PAGE_SIZE = 20;
    private WrapContentLinearLayoutManager mLayoutManager;
    private VideosFeedsAdapter mVideosFeedsAdapter;
    /**
     * Mirrored from the presenter: isLoading blocks duplicate page requests while one runs, and
     * isLastFeed stops paging after a short page.
     */
    private boolean isLoading = false;
    private boolean isLastFeed = false;
    private String mPageToken;
    private int mCategory = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_feeds);

        ButterKnife.bind(this);

        // Read before injection because setPresenter, reached from inside inject, picks the video
        // type from it; a missing extra gives category 0, and a value outside 0 to 3 throws on the
        // array lookup below.
        mCategory = getIntent().getIntExtra("com.fenvidex.app.fenvidex.videocategory", 0);
        mAppBarTitle.setText(mVideoCategories[mCategory]);

        // inject triggers the first load, before the adapter and scroll listener below are set up.
        DaggerVideoFeedsComponent.builder()
                .videoFeedsViewModule(new VideoFeedsViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .build().inject(this);

        // Starts empty; the presenter later supplies its whole accumulated list through
        // showVideosFeeds.
        mVideosFeedsAdapter = new VideosFeedsAdapter(new ArrayList<VideoItems>(0));
        mLayoutManager = new WrapContentLinearLayoutManager(VideoFeeds.this);
        mVideoFeeds.setLayoutManager(mLayoutManager);
        mVideoFeeds.setAdapter(mVideosFeedsAdapter);
        mVideosFeedsAdapter.setOnItemClickListener(new VideosFeedsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View view, VideoItems videoItems) {
                Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                intent.putExtra("com.fenvidex.app.fenvidex.videoid", videoItems.getmVideoId());
                intent.putExtra("com.fenvidex.app.fenvidex.videotitle", videoItems.getmVideoTitle());
                intent.putExtra("com.fenvidex.app.fenvidex.videodescription", videoItems.getmVideoDescription());
                intent.putExtra("com.fenvidex.app.fenvidex.videopublisheddate", videoItems.getmVideoPublishedDate());
                // The count is formatted here, so the player receives display text rather than the
                // raw number.
                intent.putExtra("com.fenvidex.app.fenvidex.videocount", UtilsFunctions.formatCounts(videoItems.getmVideoCount()));
                intent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.FEEDS);
                startActivity(intent);
                UtilsFunctions.trackEvent("Videos Views", "Video feeds see all", videoItems.getmVideoTitle());
            }
        });
        mVideoFeeds.addOnScrollListener(listerOnScroll);

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private RecyclerView.OnScrollListener listerOnScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads the next page once the last item is on screen. For example with 20 items, 6
            // visible and the first visible at 14, 6 + 14 >= 20, so a request goes out with the
            // saved page token. A first visible position of -1 (no position) is skipped, and fewer
            // than PAGE_SIZE items means the first page was already the last.
            int totalItemCount = mLayoutManager.getItemCount();
            int visibleItemCount = mLayoutManager.getChildCount();
            int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
            if (!isLoading && !isLastFeed && (visibleItemCount + pastVisibleItems) >= totalItemCount
                    && pastVisibleItems >= 0 && totalItemCount >= PAGE_SIZE) {
                if (mCategory == 0) {
                    mPresenter.loadVideoFeeds(PAGE_SIZE, true, mPageToken, "RECENT");
                } else if (mCategory == 1) {
                    mPresenter.loadVideoFeeds(PAGE_SIZE, true, mPageToken, "POPULAR");
                } else if (mCategory == 2) {
                    mPresenter.loadVideoFeeds(PAGE_SIZE, true, mPageToken, "ANDROID");
                } else if (mCategory == 3) {
                    mPresenter.loadVideoFeeds(PAGE_SIZE, true, mPageToken, "IPHONE");
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appbar_back:
                finish();
                break;
        }
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Posting queues the change on the view's message queue instead of applying it at once,
        // which covers the first call made while onCreate is still running.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(active);
            }
        });
    }

    @Override
    public void showVideosFeeds(ArrayList<VideoItems> videos) {
        mVideosFeedsAdapter.refreshData(videos);
    }

    @Override
    public void isLastFeed(boolean isLastPage) {
        this.isLastFeed = isLastPage;
        mVideosFeedsAdapter.isLastFeed(isLastPage);
    }

    @Override
    public void isLoading(boolean loading) {
        this.isLoading = loading;
    }

    @Override
    public void setPageToken(String pageToken) {
        this.mPageToken = pageToken;
    }

    @Override
    public void setPresenter(VideoFeedsContract.Presenter presenter) {
        // Called once from the presenter's setup; loadMore is false so the presenter shows the
        // refresh spinner, and mPageToken is still null here for the first page.
        mPresenter = presenter;
        if (mCategory == 0) {
            mPresenter.loadVideoFeeds(PAGE_SIZE, false, mPageToken, "RECENT");
        } else if (mCategory == 1) {
            mPresenter.loadVideoFeeds(PAGE_SIZE, false, mPageToken, "POPULAR");
        } else if (mCategory == 2) {
            mPresenter.loadVideoFeeds(PAGE_SIZE, false, mPageToken, "ANDROID");
        } else if (mCategory == 3) {
            mPresenter.loadVideoFeeds(PAGE_SIZE, false, mPageToken, "IPHONE");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests and unregisters the connection-class listener the presenter
        // registered in its constructor.
        mPresenter.cancelRequests();
    }
}
