/*
 * Shows a search box and a paged list of matching feeds. Typing at least three characters
 * schedules a search that runs after a 1200 ms pause, scrolling to the end asks for the next page,
 * and tapping a row opens the post's details. The activity is the view side of the search
 * contract: presenter callbacks update the list and the loading, last-page and cursor fields that
 * guard paging. Requests go through the presenter passed to setPresenter, so that call must happen
 * before any search or bookmark.
 */
package com.fenvidex.app.fenvidex.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.BookmarkListener;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.FeedsAdapter;
import com.fenvidex.app.fenvidex.common.WrapContentLinearLayoutManager;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.postdetails.PostDetailsActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, BookmarkListener, SearchContract.View {

    /**
     * Filled by the injector during onCreate; the requests below go through mPresenter, not this
     * field.
     */
    SearchPresenter mSearchPresenter;
    @BindView(R.id.search_results)
    RecyclerView mSearchResults;
    @BindView(R.id.appbar_clear)
    ImageView mClearQuery;
    @BindView(R.id.search_query)
    EditText mSearchQuery;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.no_search_result)
    RelativeLayout mNoSearchResult;
    private FeedsAdapter mFeedsAdapter;
    private WrapContentLinearLayoutManager mLayoutManager;
    private ArrayList<Feed> feeds = new ArrayList<>();
    /**
     * Both flags are set by presenter callbacks. They stop the scroll listener from requesting a
     * page while one is in flight or after the last one.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Post date of the last feed shown, used as the paging cursor for load-more requests; it stays
     * 0 until results arrive.
     */
    private int mLastPostAt = 0;
    private boolean isEditable = true;
    private int mUserId = 0;
    /**
     * True from the moment a delayed search fires until showFeeds runs; while it is set, the clear
     * button takes a shorter path.
     */
    private boolean isSearching = false;
    private Handler handler = new Handler();
    /**
     * The last scheduled search; every text change removes it from the handler before a new one
     * may be posted.
     */
    private Runnable searchRunnable;
    private boolean isScrolling = false;
    private SearchContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        final SharedPreferences sharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();
        ButterKnife.bind(this);

        // Builds the search component around this activity and the application's data source
        // components, then injects the presenter.
        DaggerSearchPresenterComponent.builder()
                .searchViewModule(new SearchViewModule(this))
                .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource()).build().inject(this);

        UtilsFunctions.trackScreenView("SearchActivity", this);

        // A missing user id reads as 0, which postBookmark then sends as the user.
        mUserId = sharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0);

        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mSearchResults.setLayoutManager(mLayoutManager);
        mFeedsAdapter = new FeedsAdapter(new ArrayList<Feed>(0), FenvidexApplication.getInstance().windowWidth(), this);
        mFeedsAdapter.isCompact(true);
        mSearchResults.setAdapter(mFeedsAdapter);

        mFeedsAdapter.setOnItemClickListener(new FeedsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View view, Feed feedModel) {
                // Passes the post id, date, image URL and title as extras, with
                // FeedInitiater.FEEDS as the origin.
                final Intent intent = new Intent(getApplicationContext(), PostDetailsActivity.class);
                intent.putExtra("com.fenvidex.app.fenvidex.postid", feedModel.getmPostId());
                intent.putExtra("com.fenvidex.app.fenvidex.postdate", feedModel.getmPostDate());
                intent.putExtra("com.fenvidex.app.fenvidex.postfeaturedimage", feedModel.getmPostImgUrl());
                intent.putExtra("com.fenvidex.app.fenvidex.posttitle", feedModel.getmPostTitle());
                intent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.FEEDS);
                startActivity(intent);
                UtilsFunctions.trackEvent("News Reads", "Search Feeds", feedModel.getmPostTitle());
            }
        });

        mSearchResults.addOnScrollListener(listerOnScroll);

        mSearchQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels any pending search on every keystroke, so only the last pause schedules
                // one. For example, typing "abc" then "d" within 1200 ms drops the "abc" search,
                // and afterTextChanged posts one for "abcd".
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void afterTextChanged(final Editable s) {

                if (isEditable) {
                    // Empty text hides the clear button, while one or two characters keep it
                    // visible; both cases clear the list without searching.
                    if (s.length() == 0) {
                        mClearQuery.setVisibility(View.GONE);
                        mFeedsAdapter.refreshData(new ArrayList<Feed>(0));
                    } else if (s.length() < 3) {
                        mClearQuery.setVisibility(View.VISIBLE);
                        mFeedsAdapter.refreshData(new ArrayList<Feed>(0));
                    } else {
                        mClearQuery.setVisibility(View.VISIBLE);
                        // Debounce: search only after typing pauses
                        searchRunnable = new Runnable() {
                            @Override
                            public void run() {
                                UtilsFunctions.trackEvent("Searched keywords", "Searched keywords", s.toString());
                                Log.d("Searched Query : ", String.valueOf(s));
                                // A new search resets paging: the last-page flag is cleared, and
                                // the cursor is the current time in epoch seconds cast to int, so
                                // the first page starts from now.
                                isSearching = true;
                                isLastPage = false;
                                mFeedsAdapter.isLastPage(isLastPage);
                                mPresenter.loadSearchFeeds(false, s.toString(), (int)(System.currentTimeMillis() / 1000));
                            }
                        };
                        handler.postDelayed(searchRunnable, 1200);
                    }
                }
                // Every edit hides the no-results panel, whether or not isEditable is set.
                showNoresults(false);
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
        );

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner; it starts no request.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.appbar_clear:
                // Taps are ignored while the list is dragging or settling.
                if (!isScrolling) {
                    // With no search in flight, the list, the presenter's feeds and the field are
                    // all cleared and the keyboard is shown; setting the empty text also runs
                    // afterTextChanged, which hides this button. During a search, only the field
                    // is emptied.
                    if (!isSearching) {
                        feeds.clear();
                        mFeedsAdapter.refreshData(feeds);
                        mPresenter.clearFeeds();
                        isEditable = true;
                        mSearchQuery.setFocusableInTouchMode(true);
                        mSearchQuery.requestFocus();
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mSearchQuery, InputMethodManager.SHOW_IMPLICIT);
                        mSearchQuery.setText("");
                    } else {
                        mSearchQuery.setFocusableInTouchMode(true);
                        mSearchQuery.requestFocus();
                        mSearchQuery.setText("");
                    }
                }
                break;

            case R.id.appbar_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            default:
                break;
        }
    }


    private RecyclerView.OnScrollListener listerOnScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            final int visibleItemCount = mLayoutManager.getChildCount();
            final int totalItemCount = mLayoutManager.getItemCount();
            final int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is reached
            if (!isLoading && !isLastPage) {
                // Triggers at the list end. With 10 items, the first visible at position 6 and 4
                // on screen, 6 + 4 >= 10 requests the page after mLastPostAt. Lists under 10 items
                // never page, and position -1 (nothing visible) is excluded.
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= 10) {
                    // Load-more sends the trimmed query and the cursor from the last showFeeds.
                    mPresenter.loadSearchFeeds(true, mSearchQuery.getText().toString().trim(), mLastPostAt);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging and settling both count as scrolling, which blocks the clear button.
            isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        }
    };

    @Override
    public void setLoadingIndicator(final boolean active) {

        // Queued with post, so setRefreshing runs on the UI thread through the layout's message
        // queue, whichever thread the presenter calls from.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(active);
            }
        });
    }

    @Override
    public void showFeeds(ArrayList<Feed> feedModels) {
        isSearching = false;
        if (feedModels.size() > 0) {
            // The last item's post date becomes the cursor for the next page; an empty result
            // keeps the previous cursor.
            mLastPostAt = feedModels.get(feedModels.size() - 1).getmPostDate();
        }
        // Clearing the recycled pool makes the list build fresh row views instead of reusing held
        // ones for the new data.
        mSearchResults.getRecycledViewPool().clear();
        mFeedsAdapter.refreshData(feedModels);
    }

    @Override
    public void showMessage(int message, int duration) {
        Toast.makeText(getApplicationContext(), message, duration).show();
    }

    @Override
    public void isLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
        // Kept in both places: the field stops the scroll listener, and the adapter receives the
        // flag as well.
        mFeedsAdapter.isLastPage(isLastPage);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Outstanding requests are cancelled whenever the screen stops, not only when it is
        // destroyed.
        mPresenter.cancelRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search still waiting out the typing delay is dropped with the screen.
        handler.removeCallbacks(searchRunnable);
    }

    @Override
    public void isLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void showNoresults(boolean show) {
        if (show) {
            mNoSearchResult.setVisibility(View.VISIBLE);
        } else {
            mNoSearchResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void postBookmark(Feed feedModel, boolean isBookmarked) {
        // Forwards the stored user id (0 if none was saved) with the post id and the new bookmark
        // state.
        mPresenter.userBookmark(mUserId, feedModel.getmPostId(), isBookmarked);
    }
}
