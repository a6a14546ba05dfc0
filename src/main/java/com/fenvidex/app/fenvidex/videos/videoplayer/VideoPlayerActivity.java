package com.fenvidex.app.fenvidex.videos.videoplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.common.FeedDetailWebClient;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

/**
 * Plays one video by its id in the embed frame that post pages use, with its title, date, views
 * and description. Opened from the video lists and cards (FEEDS) and from a video notification
 * (NOTIFICATION), which has no screen of the app behind it.
 */
public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.video_player)
    WebView mVideoPlayer;
    @BindView(R.id.video_title)
    TextView mVideoTitle;
    @BindView(R.id.video_published_date)
    TextView mVideoPublishedDate;
    @BindView(R.id.video_views)
    TextView mVideoViews;
    @BindView(R.id.video_description)
    WebView mVideoDescription;

    private FeedInitiater mFeedInitiater;
    private SharedPreferences mSharedPreferences;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        UtilsFunctions.trackScreenView("VideoPlayerActivity", this);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        // The embedded player needs JavaScript; the chrome client lets the page play its video.
        mVideoPlayer.getSettings().setJavaScriptEnabled(true);
        mVideoPlayer.setWebChromeClient(new WebChromeClient());
        // Links in the description open as links in posts do.
        mVideoDescription.setWebViewClient(new FeedDetailWebClient(this));
        mVideoDescription.setVerticalScrollBarEnabled(false);

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String videoId = intent.getStringExtra("com.fenvidex.app.fenvidex.videoid");
        String description = intent.getStringExtra("com.fenvidex.app.fenvidex.videodescription");
        mFeedInitiater = (FeedInitiater) intent.getSerializableExtra("com.fenvidex.app.fenvidex.feedinitiater");

        mVideoTitle.setText(intent.getStringExtra("com.fenvidex.app.fenvidex.videotitle"));
        // The date is epoch milliseconds; the count comes already formatted.
        mVideoPublishedDate.setText(UtilsFunctions.getFeedsDate(
                intent.getLongExtra("com.fenvidex.app.fenvidex.videopublisheddate", System.currentTimeMillis())));
        mVideoViews.setText(intent.getStringExtra("com.fenvidex.app.fenvidex.videocount"));

        // A bare short link on its own line is what post content turns into the embed frame.
        mVideoPlayer.loadDataWithBaseURL("file:///android_asset/",
                UtilsFunctions.formatPostContentForWebView("https://youtu.be/" + videoId), "text/html", "utf-8", null);
        mVideoDescription.loadDataWithBaseURL("file:///android_asset/",
                UtilsFunctions.extractUrls(description == null ? "" : description), "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A notification start has no screen behind it, so home (if logged in) or sign-up opens.
        if (mFeedInitiater == FeedInitiater.NOTIFICATION) {
            if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin", false)) {
                Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            } else {
                Intent homeIntent = new Intent(getApplicationContext(), SignUpActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the screen is not shown.
        mVideoPlayer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayer.onResume();
    }
}
