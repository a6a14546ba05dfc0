/*
 * Shows feeds as swipeable full-screen pages and loads more as the reader nears the end. onCreate
 * binds views, sets the pager adapter, wires the presenter graph and then handles the launching
 * intent. onNewIntent either takes a ready list and start index from a feed screen, or builds one
 * feed from a notification and asks the presenter for more. Presenter callbacks append to
 * mFeedsItems, move mLastPostAt to the newest post date and refresh the adapter, which shares that
 * same list. On finish the list and cursor go back to the caller, or a notification launch opens
 * home or sign-up.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.FeedSource;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedsViewerActivity extends AppCompatActivity
        implements ViewPager.OnPageChangeListener, FeedsViewerContract.View {

    private SharedPreferences mSharedPreferences;
    FeedsViewerPresenter mFeedsViewerPresenter;

    @BindView(R.id.feeds_container)
    ViewPager mFeedsContainer;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private FeedsViewerAdapter mFeedsViewerAdapter;
    /**
     * The presenter sets both flags through isLoading and isLastPage. onPageSelected asks for more
     * only while both are false, so no new request is made while one is flagged as loading or
     * after the last page.
     */
    private boolean isLoading = false, isLastPage = false;
    private FeedSource mFeedSource = FeedSource.HOME;
    private int mCategoryId, mTagId;
    private FeedInitiater mFeedInitiater;
    private ArrayList<Object> mFeedsItems = new ArrayList<>();
    /**
     * Paging cursor in seconds since the epoch. It starts at the current time and later holds the
     * post date of the last item. It is passed to every presenter load call and returned in
     * finish.
     */
    private int mLastPostAt = (int) (System.currentTimeMillis() / 1000L);
    /**
     * Set only through setPresenter. It must be set before onStop or a notification launch, since
     * both call it directly.
     */
    private FeedsViewerContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds_viewer);
        ButterKnife.bind(this);
        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();
        mFeedsViewerAdapter = new FeedsViewerAdapter(getSupportFragmentManager());
        mFeedsContainer.setAdapter(mFeedsViewerAdapter);
        // Create the presenter
        DaggerFeedsViewerPresenterComponent.builder()
                .feedsViewerViewModule(new FeedsViewerViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                .build()
                .inject(this);
        // onNewIntent runs before the page listener is added, so the setCurrentItem inside it is
        // not reported to onPageSelected as a reader's swipe.
        onNewIntent(getIntent());
        mFeedsContainer.addOnPageChangeListener(this);
    }

    @Override
    public void finish() {
        // A notification launch has no caller waiting for a result. It opens home when the
        // logged-in preference is true and sign-up otherwise, both in a new task. Every other
        // launch returns the grown list and the cursor to the caller.
        if (mFeedInitiater == FeedInitiater.NOTIFICATION) {
            if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin", false)) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            // If packing the result fails, the error is logged to Crashlytics and the activity
            // still finishes, just without a result set.
            try {
                Intent feeds = new Intent();
                feeds.putExtra("com.fenvidex.app.fenvidex.feeds", mFeedsItems);
                feeds.putExtra("com.fenvidex.app.fenvidex.lastpostat", mLastPostAt);
                setResult(RESULT_OK, feeds);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        super.finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.slide_down);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any presenter requests still pending are cancelled whenever the screen stops.
        mPresenter.cancelRequests();
    }

    @Override
    public void loadFeeds(ArrayList<Object> feeds) {
        mFeedsItems.addAll(feeds);
        try {
            // The last element is cast to Feed. If the list is empty or ends with a non-Feed, the
            // exception is logged and the previous cursor is kept.
            mLastPostAt = ((Feed) mFeedsItems.get(mFeedsItems.size() - 1)).getmPostDate();

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // The adapter receives this same list object and removes non-Feed entries from it in
        // place, so afterwards mFeedsItems holds only Feed items.
        mFeedsViewerAdapter.refreshFeeds(mFeedsItems);
    }

    public void showMessage(int message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    @Override
    public void isLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    @Override
    public void isLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void setPresenter(FeedsViewerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (!isLoading && !isLastPage) {
            // More is requested only when the selected page is among the last three and at least
            // ten items are held. For example, with 10 items, position 7 gives 8 >= 8 and loads,
            // while position 6 gives 7 >= 8 and does not.
            if ((position + 1) >= (mFeedsItems.size() - 2) && position >= 0 && mFeedsItems.size() >= 10) {

                // The request matches the source the list came from. HOME, and any other source,
                // falls back to interest-based loading.
                if (mFeedSource == FeedSource.CATEGORY) {
                    mPresenter.loadFeedsByCategory(true, mCategoryId, mLastPostAt);
                } else if (mFeedSource == FeedSource.TAG) {
                    mPresenter.loadFeedsByTags(true, mTagId, mLastPostAt);
                } else {
                    mPresenter.loadFeedsByInterest(true, mLastPostAt);
                }
            }
        }
        try {
            // A position that is out of range or not a Feed only logs the exception, so tracking
            // never blocks paging.
            UtilsFunctions.trackEvent("News Reads", "Next Gestures", ((Feed) mFeedsItems.get(position)).getmPostTitle());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onNewIntent(Intent intent) {

        // The initiater extra decides the branch. Any other value, including a missing extra
        // (null), leaves the state untouched.
        mFeedInitiater = (FeedInitiater) intent.getSerializableExtra("com.fenvidex.app.fenvidex.feedinitiater");

        if (mFeedInitiater == FeedInitiater.FEEDS) {
            mFeedSource = (FeedSource) intent.getSerializableExtra("com.fenvidex.app.fenvidex.feedsource");
            mFeedsItems = (ArrayList<Object>) intent.getSerializableExtra("com.fenvidex.app.fenvidex.feeds");
            int currentItem = intent.getIntExtra("com.fenvidex.app.fenvidex.currentitem", 0);
            int chosenItem = currentItem;
            // Non-feed entries before the chosen one are dropped by the adapter, so shift the index back
            for (Object ob : mFeedsItems) {
                // For example, with [Feed, X, Feed, Feed] and currentitem 2, only X at index 1 is
                // at or before 2, so the pager opens at page 1 of the filtered list.
                if (!(ob instanceof Feed) && chosenItem >= mFeedsItems.indexOf(ob)) {
                    currentItem--;
                }
            }
            // If the intent lacks these extras, both ids default to 1.
            mCategoryId = intent.getIntExtra("com.fenvidex.app.fenvidex.categoryid", 1);
            mTagId = intent.getIntExtra("com.fenvidex.app.fenvidex.tagid", 1);
            // The shift above has to be computed first, because this call removes the non-Feed
            // entries from mFeedsItems.
            mFeedsViewerAdapter.refreshFeeds(mFeedsItems);
            mFeedsContainer.setCurrentItem(currentItem);
            try {
                // After the refresh only Feed items remain, so this fails only on an empty list.
                // In that case the cursor stays at the launch time.
                mLastPostAt = ((Feed) mFeedsItems.get(mFeedsItems.size() - 1)).getmPostDate();
            } catch (Exception e) {
            }
        } else if (mFeedInitiater == FeedInitiater.NOTIFICATION) {
            try {
                boolean isFromUrl = intent.getBooleanExtra("com.fenvidex.app.fenvidex.notificationfromurl", false);
                if (!isFromUrl) {
                    // The post id extra fills both the first and third constructor arguments.
                    // Missing int extras default to 0.
                    Feed feed = new Feed(intent.getIntExtra("com.fenvidex.app.fenvidex.postid", 0),
                            intent.getStringExtra("com.fenvidex.app.fenvidex.postfeaturedimage"),
                            intent.getIntExtra("com.fenvidex.app.fenvidex.postid", 0),
                            intent.getStringExtra("com.fenvidex.app.fenvidex.posttitle"),
                            intent.getIntExtra("com.fenvidex.app.fenvidex.postdate", 0));
                    mFeedsItems.add(feed);
                    mLastPostAt = feed.getmPostDate();
                    // The notified post's date becomes the cursor, so the cache is asked for posts
                    // relative to it.
                    mPresenter.loadFeedsFromCache(mLastPostAt);
                    UtilsFunctions.trackEvent("News Reads", "Notifications",
                            intent.getStringExtra("com.fenvidex.app.fenvidex.posttitle"));
                } else {
                    setLoadingIndicator(true);
                    mPresenter.getPostDetailsPostUrl(intent.getStringExtra("com.fenvidex.app.fenvidex.posturl"));
                }
            } catch (Exception e) {
                // Any failure while building the feed falls back to the URL lookup, the same path
                // the isFromUrl case takes.
                Crashlytics.logException(e);
                setLoadingIndicator(true);
                mPresenter.getPostDetailsPostUrl(intent.getStringExtra("com.fenvidex.app.fenvidex.posturl"));

            }
        }

    }

    @Override
    public void showFeeds(JSONObject response) {
        try {
            // The response must contain postId, postFeaturedImage, postTitle and postDate. A
            // missing or mistyped key lands in the JSONException branch, which shows a toast and
            // loads nothing more.
            UtilsFunctions.trackEvent("News Reads", "Notifications", response.getString("postTitle"));

            Feed feed = new Feed(response.getInt("postId"), response.getString("postFeaturedImage"),
                    response.getInt("postId"), response.getString("postTitle"), response.getInt("postDate"));
            mFeedsItems.add(feed);
            try {
                mLastPostAt = feed.getmPostDate();
            } catch (Exception e) {
            }
            mPresenter.loadFeedsFromCache(mLastPostAt);
        } catch (JSONException e) {
            showMessage(R.string.json_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        mFeedsContainer.setAdapter(null);
        super.onDestroy();
    }
}
