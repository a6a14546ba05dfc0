/*
 * Shows one feed post. It reads the post id, title, image URL and timestamp from its arguments and
 * connects to a FeedDetailsPresenter through DaggerFeedDetailsPresenterComponent. The post HTML
 * the presenter supplies is rendered in a WebView, and header views are filled when the page
 * starts loading. setPresenter uses mPostId and mUserId to start the detail fetch and the bookmark
 * check, so both must be set before a presenter is attached. The bookmark button flips local
 * state, informs the presenter, broadcasts the change and flags a new bookmark in preferences. The
 * share button sends the title and link as plain text.
 */
package com.fenvidex.app.fenvidex.feeddetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.BookmarkListener;
import com.fenvidex.app.fenvidex.common.FeedDetailWebClient;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;

/**
 * This class serves the details of the feeds.
 */

public class FeedDetailsFragment extends Fragment implements BookmarkListener,FeedDetailsContract.View {

    @BindView(R.id.featured_img)
    ImageView mFeaturedImg;

    @BindView(R.id.post_title)
    TextView mPostTitle;

    @BindView(R.id.post_date)
    TextView mPostDate;

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.feeds_content)
    RelativeLayout mFeeds_content;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.bookmark_post)
    ImageView mBookmarkPost;

    @BindView(R.id.appbar_back)
    ImageView mClose;

    @BindView(R.id.share_post)
    ImageView mSharePosts;

    @BindView(R.id.refresh_layout)
    NestedScrollView mParentView;


    /**
     * Set by the presenter through setPresenter's view contract (setPostLink) and used only in the
     * share text.
     */
    private String mPostLink;
    /**
     * The presenter every view action goes through, received in setPresenter.
     */
    private FeedDetailsContract.Presenter mPresenter;
    /**
     * Filled from the arguments in onNewInstance and shown in onPageStarted. mDate is already
     * formatted.
     */
    private String mTitle, mImageUrl, mDate;
    private int mPostId;
    /**
     * Toggled by the bookmark button and overwritten by showUserBookmark with the presenter's
     * answer.
     */
    private boolean isBookmarked = false;
    /**
     * 0 when no user id is stored in preferences.
     */
    private int mUserId = 0;
    private SharedPreferences mSharedPreferences;

    /**
     * Filled by the component's inject call in onCreateView.
     */
    @Inject
    FeedDetailsPresenter mPostDetailsPresenter;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        final View view = inflater.inflate(R.layout.feeds_details_fragment, container, false);
        // Binding must happen before any @BindView field is used below.
        ButterKnife.bind(this, view);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        UtilsFunctions.trackScreenView("FeedDetailsActivity", getActivity());

        /**Init params**/
        onNewInstance(getArguments());
        // The user id is read before the component is built, so it is available when the presenter
        // is attached.
        mUserId = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0);

        // The view module receives this fragment, making it the view the presenter reports to.
        DaggerFeedDetailsPresenterComponent.builder()
                .feedDetailsViewModule(new FeedDetailsViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                .build()
                .inject(this);



        // Header content is revealed and filled as soon as the page starts loading, not when it
        // finishes, and the progress bar is hidden at the same time.
        mWebView.setWebViewClient(new FeedDetailWebClient(getActivity()) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mFeeds_content.setVisibility(View.VISIBLE);

                mPostTitle.setText(mTitle);

                UtilsFunctions.trackEvent("News Reads", "News Topics", mTitle);


                // The image height is half the window width; for example, a width of 1080 gives
                // 540.
                mFeaturedImg.getLayoutParams().height = (int) ((FenvidexApplication.getInstance().windowWidth() * 0.5));
                try {
                    // The image skips Glide's memory cache but uses the full disk cache. An
                    // IllegalArgumentException from the load falls back to the same placeholder as
                    // a failed load.
                    Glide.with(FeedDetailsFragment.this)
                            .load(mImageUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.bg_loading_large)
                            .into(mFeaturedImg);
                } catch (IllegalArgumentException e) {
                    mFeaturedImg.setImageResource(R.drawable.bg_loading_large);
                }

                mPostDate.setText(mDate);

                setLoadingIndicator(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // Page scaling fits wide content to the screen. JavaScript is on and plain file access is
        // off.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(false);
        // The file-URL access switches exist only from API 16, so they are set only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setVerticalScrollBarEnabled(false);

        // Remote WebView debugging is enabled only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean debuggable = (view.getContext().getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }
        // Each load fetches fresh content rather than using the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // WebView.setNestedScrollingEnabled is available only from API 21. On older versions
        // nested scrolling is disabled on the parent scroll view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setNestedScrollingEnabled(false);
        } else {
            mParentView.setNestedScrollingEnabled(false);

        }

        // The click flips isBookmarked, swaps the icon to match the new state and passes the new
        // state to the presenter. The icon changes before the server responds.
        mBookmarkPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBookmarked) {

                    isBookmarked = !isBookmarked;
                    mBookmarkPost.setImageResource(R.drawable.ic_menu_bookmark);
                    mPresenter.userBookmark(mUserId, mPostId, isBookmarked);

                } else {

                    isBookmarked = !isBookmarked;
                    mBookmarkPost.setImageResource(R.drawable.ic_menu_bookmark_filled);

                    mPresenter.userBookmark(mUserId, mPostId, isBookmarked);

                }

                // Sends a local broadcast with the post id and new state so other screens can
                // update their lists.
                Intent intent = new Intent("com.fenvidex.app.fenvidex.bookmarked");
                intent.putExtra("com.fenvidex.app.fenvidex.postid", mPostId);
                intent.putExtra("com.fenvidex.app.fenvidex.isbookmarked", isBookmarked);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                // Marks in preferences that bookmarks changed since this flag was last cleared.
                mSharedPreferences.edit().putBoolean("com.fenvidex.app.fenvidex.newbookmark", true).apply();

            }
        });

        // The share text is laid out as two newlines, the title, a newline, the link and a final
        // newline.
        mSharePosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UtilsFunctions.trackEvent("Share news", "Share news", mTitle);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + mTitle + "\n" + mPostLink + "\n");
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share via"));

            }
        });

        // Closes the hosting activity only while the fragment is still attached.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAdded() && getActivity() != null) {
                    getActivity().finish();
                }

            }
        });
        return view;
    }

    /**
     * Creates a separate fragment rather than configuring this one. The bundle keys must match
     * those read in onNewInstance.
     */
    public Fragment newInstance(Feed feed) {

        FeedDetailsFragment feedDetailsFragment = new FeedDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("com.fenvidex.app.fenvidex.postid", feed.getmPostId());
        bundle.putString("com.fenvidex.app.fenvidex.posttitle", feed.getmPostTitle());
        bundle.putString("com.fenvidex.app.fenvidex.postfeaturedimage", feed.getmPostImgUrl());
        // The post date is stored as an int, which onNewInstance treats as seconds.
        bundle.putInt("com.fenvidex.app.fenvidex.postdate", feed.getmPostDate());

        feedDetailsFragment.setArguments(bundle);

        return feedDetailsFragment;

    }

    /**
     * Progress bar loading indicator.
     *
     * @param active pass true/false value to show or hide the progress bar.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        // Hidden uses GONE, so the bar takes no layout space.
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(int messageId, int duration) {
        // Toasts only while attached, since getActivity() is null after detach.
        if (isAdded() && getActivity() != null) {
            Toast.makeText(getActivity(), getResources().getText(messageId), duration).show();
        }
    }

    /**
     * Display post details.
     */
    @Override
    public void showPostsDetails(final String content) {

        // The HTML is loaded on the UI thread only while attached. Any exception thrown here is
        // dropped without logging.
        try {
            if (isAdded() && getActivity() != null) {
                // WebView must be used on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Non-breaking space characters in the content become plain spaces before
                        // loading.
                        String html = content.replace("\u00a0", " ");
                        // The asset folder base URL lets relative references in the HTML resolve
                        // to files under the app's assets.
                        mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8",null);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending presenter requests are cancelled whenever the fragment stops, so they cannot
        // call back into a stopped view.
        mPresenter.cancelRequests();
    }

    @Override
    public void setPostLink(String mPostLink) {
        this.mPostLink = mPostLink;
    }

    @Override
    public void showUserBookmark(boolean hasBookMark) {
        // getActivity() is null after detach, and the resulting NullPointerException is only
        // logged.
        try {
            // The flag is updated at once, and only the icon change is posted to the UI thread.
            if (hasBookMark) {
                isBookmarked = hasBookMark;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBookmarkPost.setImageResource(R.drawable.ic_menu_bookmark_filled);
                    }
                });
            } else {
                isBookmarked = hasBookMark;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBookmarkPost.setImageResource(R.drawable.ic_menu_bookmark);
                    }
                });
            }
        }catch (NullPointerException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Attaching the presenter immediately starts the detail fetch and the bookmark check for the
     * current post and user.
     */
    @Override
    public void setPresenter(FeedDetailsContract.Presenter Presenter) {
        mPresenter = Presenter;
        mPresenter.getPostDetailsPostId(mPostId);
        mPresenter.checkPostBookmark(mUserId, mPostId);
    }

    /**
     * A missing post id becomes 0. A missing date defaults to the current time in seconds.
     */
    protected void onNewInstance(Bundle arguments) {
        mPostId = arguments.getInt("com.fenvidex.app.fenvidex.postid", 0);
        mTitle = arguments.getString("com.fenvidex.app.fenvidex.posttitle");
        mImageUrl = UtilsFunctions.replaceWithCDN(arguments.getString("com.fenvidex.app.fenvidex.postfeaturedimage"));
        // Seconds are multiplied as a long to avoid int overflow; for example, 1500000000 times
        // 1000 gives 1500000000000 ms.
        long postedTime = arguments.getInt("com.fenvidex.app.fenvidex.postdate", (int) (System.currentTimeMillis() / 1000)) * (long) 1000;
        mDate = UtilsFunctions.getFeedsDate(postedTime);

    }

    /**
     * This BookmarkListener callback bookmarks the given feed's post and leaves isBookmarked and
     * the icon unchanged.
     */
    @Override
    public void postBookmark(Feed feed, boolean bookmark) {
        mPresenter.userBookmark(mUserId, feed.getmPostId(), bookmark);
    }
}
