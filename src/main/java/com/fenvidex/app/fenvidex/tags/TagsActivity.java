/*
 * Shows a paged list of feeds for one tag, read from the launching intent, and lets the user open,
 * bookmark, refresh and page through them. The presenter is injected in onCreate. Once it
 * registers itself through setPresenter, the first load starts. Results come back through
 * showFeeds, isLoading and isLastPage, which set the state that the scroll listener and refresh
 * handler read. The date of the last shown post is kept as the cursor for the next page request.
 * Bookmark changes made elsewhere reach the adapter through a local broadcast receiver, which is
 * registered in onCreate and unregistered when the screen closes.
 */
package com.fenvidex.app.fenvidex.tags;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.BookmarkListener;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.FeedSource;
import com.fenvidex.app.fenvidex.common.FeedsAdapter;
import com.fenvidex.app.fenvidex.common.WrapContentLinearLayoutManager;
import com.fenvidex.app.fenvidex.feedsviewer.FeedsViewerActivity;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.search.SearchActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

import java.util.ArrayList;

import javax.inject.Inject;

public class TagsActivity extends AppCompatActivity implements View.OnClickListener,BookmarkListener,TagContract.View {

    /**
     * Both flags are set only by the presenter through isLoading and isLastPage. While either is
     * true, scrolling requests no further pages, and isLoading also blocks pull-to-refresh.
     */
    private boolean isLoading = false,isLastPage = false;

    /**
     * Post date of the last feed shown, sent as the paging cursor; 0 asks for the first page.
     */
    private int mLastPostAt = 0;

    /**
     * Kept as a field so the same instance can be unregistered both on back and in onDestroy.
     */
    private BroadcastReceiver mBookmarkreceiver;

    @BindView(R.id.feeds)
    RecyclerView mFeeds;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.appbar_title)
    TextView mAppbarTitle;

    private WrapContentLinearLayoutManager mLayoutManager;

    private FeedsAdapter mFeedsAdapter;

    /**
     * Set only in setPresenter; onStop, refresh and bookmarking all call through it.
     */
    private TagContract.Presenter mPresenter;

    /**
     * The tag id defaults to 0 when the intent lacks it, and the user id read from preferences
     * also falls back to 0.
     */
    private int mTagId,mUserId = 0;
    private boolean mIsTrending;

    SharedPreferences mSharedPreferences;

    /**
     * Filled by the component built in onCreate; the scroll listener calls through this field.
     */
    @Inject
    TagPresenter mTagPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trendingtags);

        // Preferences must be available before the user id is read and before any refresh check.
        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        // Binding must happen before the title is set, because the bound views are null until
        // then.
        ButterKnife.bind(this);

        Intent mIntent = getIntent();

        mTagId = mIntent.getIntExtra("com.fenvidex.app.fenvidex.tagid",0);
        mIsTrending = mIntent.getBooleanExtra("com.fenvidex.app.fenvidex.istrending",false);
        mAppbarTitle.setText(mIntent.getStringExtra("com.fenvidex.app.fenvidex.tagname"));

        UtilsFunctions.trackScreenView("TrendingTagActivity",this);

        mUserId = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0);

        // Builds the presenter graph from this view and the application's local and remote
        // data-source components, then fills mTagPresenter.
        DaggerTagPresenterComponent
                .builder()
                .tagPresenterViewModule(new TagPresenterViewModule(this))
                .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .build()
                .inject(this);

        mFeedsAdapter = new FeedsAdapter(new ArrayList<Feed>(0), FenvidexApplication.getInstance().windowWidth(),this);
        mFeedsAdapter.isCompact(true);

        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mFeeds.setLayoutManager(mLayoutManager);
        mFeeds.setAdapter(mFeedsAdapter);

        mFeedsAdapter.setOnItemClickListener(new FeedsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View view, Feed feed) {
                Intent feedsviewer_intent = new Intent(getApplicationContext(),FeedsViewerActivity.class);
                // The viewer gets the whole loaded list plus the position of the tapped feed, so
                // it can start from there; indexOf returns the first equal entry, or -1 if none
                // matches.
                feedsviewer_intent.putExtra("com.fenvidex.app.fenvidex.feeds",mFeedsAdapter.getFeeds());
                feedsviewer_intent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.FEEDS);
                feedsviewer_intent.putExtra("com.fenvidex.app.fenvidex.feedsource",FeedSource.TAG);
                feedsviewer_intent.putExtra("com.fenvidex.app.fenvidex.tagid",mTagId);
                feedsviewer_intent.putExtra("com.fenvidex.app.fenvidex.currentitem",mFeedsAdapter.getFeeds().indexOf(feed));
                startActivity(feedsviewer_intent);
                overridePendingTransition(R.anim.slide_up,R.anim.zoom_exit);
                UtilsFunctions.trackEvent("News Reads","Trending Tags Feeds",feed.getmPostTitle());
            }
        });

        mFeeds.addOnScrollListener(listerOnScroll);

        mBookmarkreceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras fall back to post id 0 and not bookmarked.
                mFeedsAdapter.updateBookmarkedPost(intent.getIntExtra("com.fenvidex.app.fenvidex.postid",0),intent.getBooleanExtra("com.fenvidex.app.fenvidex.isbookmarked",false));
            }
        };

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBookmarkreceiver,new IntentFilter("com.fenvidex.app.fenvidex.bookmarked"));

        mSwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));

        /*
         * Setting the method that will be called when user tries to pull refresh the layout
         */
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from cursor 0 only when no load is running and preferences
                // flag new articles; otherwise the spinner is simply switched off, since no load
                // would clear it.
                if (!isLoading && mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.newarticleavailable", false)) {
                    // Reset so that paging can resume on the fresh list.
                    isLastPage = false;
                    mFeedsAdapter.isLastPage(isLastPage);
                    mPresenter.loadFeedsByTag(false,mTagId,true, 0);

                } else {
                    setLoadingIndicator(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.appbar_back:
                // Unregistered here as well as in onDestroy, so bookmark broadcasts stop as soon
                // as the user leaves through back.
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBookmarkreceiver);
                finish();
                break;

            case R.id.appbar_search:
                startActivity(new Intent(this,SearchActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Posting to the view runs the change on the UI thread through the view's queue, so this
        // can be called from a network callback.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(active);
            }
        });

    }

    @Override
    public void showFeeds(ArrayList<Feed> feeds) {
        if(feeds.size()!=0){
            // The last feed's date becomes the cursor for the next page; an empty list keeps the
            // previous cursor, but the adapter is still refreshed with it.
            mLastPostAt = feeds.get(feeds.size() - 1).getmPostDate();
        }
        mFeedsAdapter.refreshData(feeds);
    }

    private RecyclerView.OnScrollListener listerOnScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

            // Load the next page once the list is scrolled near its end
            if (!isLoading && !isLastPage){

                // Example: 5 visible rows starting at position 4 of 10 give 9 >= 8, so the next
                // page is requested; with 9 items in total the size check fails, so lists shorter
                // than 10 never page. The position is -1 when no row is laid out, which the middle
                // check excludes.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 2
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= 10) {
                    // Sends the last post's date as the cursor, so the next page continues after
                    // the feeds already shown.
                    mTagPresenter.loadFeedsByTag(true, mTagId, false, mLastPostAt);
                }
            }

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the presenter's pending requests each time the screen stops being visible.
        mPresenter.cancelRequests();
    }

    @Override
    public void showMessage(int message,int length) {
        Toast.makeText(getApplicationContext(),message,length).show();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void isLastPage(boolean value) {
        isLastPage = value;
        // Mirrors the flag into the adapter as well as into the scroll guard.
        mFeedsAdapter.isLastPage(value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBookmarkreceiver);
    }


    @Override
    public void isLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void setPresenter(TagContract.Presenter presenter) {
        mPresenter = presenter;
        // The first page (cursor 0) and the tag-hit update both start as soon as the presenter
        // attaches, so a second setPresenter call would repeat them.
        mPresenter.loadFeedsByTag(false, mTagId, false, 0);
        mPresenter.updateTagHits(mTagId);
    }

    @Override
    public void postBookmark(Feed feed, boolean isSavedAsBookmark) {
        // Uses the user id read in onCreate, which is 0 if none was stored.
        mPresenter.userBookmark(mUserId, feed.getmPostId(), isSavedAsBookmark);
    }
}
