/*
 * Shows one news post: a title, date and featured image above a `WebView` holding the post body,
 * plus bookmark, share and back controls. `onCreate` first reads the launch intent
 * (`onNewIntent`), then builds the Dagger component. The presenter is later handed back through
 * `setPresenter`, which starts the load either by post id or by URL. Presenter callbacks
 * (`setPostDetails`, `showPostsDetails`, `showUserBookmark`) fill the screen and may come off the
 * UI thread, so view changes go through `runOnUiThread`. The fields set from the intent are shared
 * with the web client callback and the click handlers.
 */
package com.fenvidex.app.fenvidex.postdetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.common.BookmarkListener;
import com.fenvidex.app.fenvidex.common.FeedDetailWebClient;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsActivity extends AppCompatActivity implements View.OnClickListener, BookmarkListener, PostViewContract.View {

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

    @BindView(R.id.refresh_layout)
    NestedScrollView mParentView;

    @Override
    public void onClick(View view) {

        // For a bookmark tap, the flag flips, the icon switches to match, and the presenter stores
        // the new state. A local broadcast then carries the post id and new state to other
        // screens. The `newbookmark` preference is set to true so a later screen can tell
        // something changed.
        switch (view.getId()) {
            case R.id.bookmark_post:

                if (isBookmarked) {
                    isBookmarked = (isBookmarked) ? false : true;
                    mBookmarkPost.setImageResource(R.drawable.ic_menu_bookmark);
                    mPresenter.userBookmark(mUserId, mPostId, isBookmarked);
                } else {
                    isBookmarked = (isBookmarked) ? false : true;
                    mBookmarkPost.setImageResource(R.drawable.ic_menu_bookmark_filled);
                    mPresenter.userBookmark(mUserId, mPostId, isBookmarked);
                }

                Intent bookmarkIntent = new Intent("com.fenvidex.app.fenvidex.bookmarked");
                bookmarkIntent.putExtra("com.fenvidex.app.fenvidex.postid", mPostId);
                bookmarkIntent.putExtra("com.fenvidex.app.fenvidex.isbookmarked", isBookmarked);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(bookmarkIntent);
                mSharedPreferences.edit().putBoolean("com.fenvidex.app.fenvidex.newbookmark", true).apply();
                break;

            case R.id.share_post:
                UtilsFunctions.trackEvent("Share news", "Share news", mTitle);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + mTitle + "\n" + mPostLink + "\n");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;

            case R.id.appbar_back:


                // Screens opened from a deep link or notification have no app screen behind them.
                // So before finishing, this opens Home if the user is logged in, or sign-up
                // otherwise. Every other initiator just finishes.
                if (mFeedInitiater == FeedInitiater.DEEPLINK || mFeedInitiater == FeedInitiater.NOTIFICATION) {

                    if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin", false)) {
                        Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(homeIntent);
                    } else {
                        Intent signUpIntent = new Intent(getApplicationContext(), SignUpActivity.class);
                        signUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(signUpIntent);
                    }
                }

                finish();
                break;
        }
    }

    /**
     * Set from the intent extra; decides whether the post is fetched by id (`FEEDS`) or by URL.
     */
    private FeedInitiater mFeedInitiater;
    PostDetailsPresenter mPostDetailsPresenter;
    private PostViewContract.Presenter mPresenter;
    private String mPostLink;
    private String mTitle;
    private String mImageUrl;
    private String mDate;
    private int mPostId;
    /**
     * Current bookmark state, driven by `showUserBookmark` and flipped by taps.
     */
    private boolean isBookmarked = false;
    /**
     * Read from preferences; 0 when no user id is stored.
     */
    private int mUserId = 0;
    private SharedPreferences mSharedPreferences;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_post);
        ButterKnife.bind(this);

        UtilsFunctions.trackScreenView("PostDetailsActivity", this);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        // Intent fields are parsed before injection, and so is `mUserId`. That way the post id,
        // link, initiator and user id are already set by the time `setPresenter` uses them.
        onNewIntent(getIntent());

        mUserId = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0);

        DaggerPostPresenterComponent.builder()
                .postPresenterViewModule(new PostPresenterViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                .build().inject(this);

        // The header is filled when the page starts loading, so title, image and date appear
        // together with the body. The progress bar is hidden at the same moment.
        mWebView.setWebViewClient(new FeedDetailWebClient(this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mFeeds_content.setVisibility(View.VISIBLE);
                mPostTitle.setText(mTitle);

                UtilsFunctions.trackEvent("News Reads", "News Topics", mTitle);

                // The image height is half the window width; for example, 1080 px wide gives 540
                // px.
                mFeaturedImg.getLayoutParams().height = (int) (FenvidexApplication.getInstance().windowWidth() * 0.5);


                // If Glide rejects the request with `IllegalArgumentException`, the loading
                // placeholder is shown instead.
                try {
                    Glide.with(getApplicationContext()).load(mImageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.bg_loading_large).into(mFeaturedImg);
                } catch (IllegalArgumentException e) {
                    mFeaturedImg.setImageResource(R.drawable.bg_loading_large);
                }

                mPostDate.setText(mDate);
                setLoadingIndicator(false);
            }
        });
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Content is loaded with an asset base URL; file-scheme access is switched off, including
        // the Jelly Bean+ cross-origin file settings.
        mWebView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setVerticalScrollBarEnabled(false);
        // Remote debugging of web contents is only switched on for debuggable builds on KitKat and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // `View.setNestedScrollingEnabled` only exists from Lollipop. On older versions the flag
        // is switched off on the parent `NestedScrollView` instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setNestedScrollingEnabled(false);
        } else {
            mParentView.setNestedScrollingEnabled(false);
        }

    }

    @Override
    public void onBackPressed() {

        // Mirrors the toolbar back button: a deep link or notification opens Home or sign-up
        // before finishing, otherwise the system back behaviour runs.
        if (mFeedInitiater == FeedInitiater.DEEPLINK || mFeedInitiater == FeedInitiater.NOTIFICATION) {

            if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin", false)) {
                Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            } else {
                Intent signUpIntent = new Intent(getApplicationContext(), SignUpActivity.class);
                signUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(signUpIntent);
            }

            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void setPresenter(PostViewContract.Presenter presenter) {
        mPresenter = presenter;

        if(mFeedInitiater == FeedInitiater.FEEDS){
            mPresenter.getPostDetailsPostId(mPostId);
        } else {
            mPresenter.getPostDetailsPostUrl(mPostLink);
        }

        mPresenter.checkPostBookmark(mUserId, mPostId);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active)
            mProgressBar.setVisibility(View.VISIBLE);
        else
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int stringId, int duration) {
        Toast.makeText(this, stringId, duration).show();
    }

    @Override
    public void showPostsDetails(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The asset base URL resolves relative references against the app's assets.
                // Non-breaking spaces become plain spaces.
                mWebView.loadDataWithBaseURL("file:///android_asset/", content.replace("\u00A0", " "), "text/html", "utf-8", null);
            }
        });


    }

    @Override
    public void setPostDetails(JSONObject jsonObject) {
        try {
            // Re-checks the bookmark with the post's real id, which the URL launch path lacks
            // until now.
            mPostId = jsonObject.getInt("postId");
            mPresenter.checkPostBookmark(mUserId, mPostId);
            mTitle = jsonObject.getString("postTitle");
            mImageUrl = UtilsFunctions.replaceWithCDN(jsonObject.getString("postFeaturedImage"));
            // The date arrives in seconds and is widened to long before multiplying. For example,
            // 1500000000 × 1000 would overflow an int.
            mDate = UtilsFunctions.getFeedsDate((long) jsonObject.getInt("postDate") * 1000);

            showPostsDetails(UtilsFunctions.formatPostContentForWebView(jsonObject.getString("postContent")));
        } catch (JSONException e) {
            showMessage(R.string.json_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.cancelRequests();
    }

    @Override
    public void setPostLink(String link) {
        mPostLink = link;
    }

    @Override
    public void showUserBookmark(boolean isBookmark) {
        // The flag is updated right away; the icon change goes through runOnUiThread.
        if (isBookmark) {
            isBookmarked = isBookmark;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBookmarkPost.setImageResource(R.drawable.ic_menu_bookmark_filled);
                }
            });

        } else {
            isBookmarked = isBookmark;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBookmarkPost.setImageResource(R.drawable.ic_menu_bookmark);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Feed launches carry the post's id, title, image and date in extras. Other launches carry
        // only a URL, and the initiator is copied as given.
        if (intent.getSerializableExtra("com.fenvidex.app.fenvidex.feedinitiater") == FeedInitiater.FEEDS) {
            mPostId = intent.getIntExtra("com.fenvidex.app.fenvidex.postid", 0);
            mTitle = intent.getStringExtra("com.fenvidex.app.fenvidex.posttitle");
            mImageUrl = UtilsFunctions.replaceWithCDN(intent.getStringExtra("com.fenvidex.app.fenvidex.postfeaturedimage"));
            // If no date extra is present, the default is the current time in seconds, so the date
            // shown is now.
            mDate = UtilsFunctions.getFeedsDate((long) intent.getIntExtra("com.fenvidex.app.fenvidex.postdate", (int)(System.currentTimeMillis() / 1000L)) * 1000);

            mFeedInitiater = FeedInitiater.FEEDS;
        } else {
            mPostLink = intent.getStringExtra("com.fenvidex.app.fenvidex.posturl");
            mFeedInitiater = (FeedInitiater) intent.getSerializableExtra("com.fenvidex.app.fenvidex.feedinitiater");

            UtilsFunctions.trackEvent("News Reads", "Via Shared News", intent.getStringExtra("com.fenvidex.app.fenvidex.posturl"));

        }
    }

    @Override
    public void postBookmark(Feed feed, boolean bookmark) {
        mPresenter.userBookmark(mUserId, feed.getmPostId(), bookmark);
    }
}
