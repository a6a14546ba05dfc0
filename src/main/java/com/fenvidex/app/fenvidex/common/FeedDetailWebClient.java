/*
 * Steers navigation and resource requests for a WebView that shows post content. Resource requests
 * whose URL mentions the news host are rewritten through UtilsFunctions.replaceWithCDN, logged,
 * and then passed to the default handling. Every link the user follows is taken out of the
 * WebView. Links under the news site's root open in PostDetailsActivity, and any other link opens
 * in a Custom Tab; both paths record a tracking event first. The page-start, page-finish and
 * SSL-error callbacks only defer to WebViewClient.
 */
package com.fenvidex.app.fenvidex.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.postdetails.PostDetailsActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

public class FeedDetailWebClient extends WebViewClient {

    /**
     * Context used to start PostDetailsActivity and launch Custom Tabs, and to resolve the toolbar
     * color and animations.
     */
    private Context mContext;

    public FeedDetailWebClient(Context context) {
        mContext = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This is a substring test, so the rewrite applies wherever the host text appears in the
        // URL, not only as its host part.
        if (url.contains("app.newsportal.example")){
            url = UtilsFunctions.replaceWithCDN(url);
        }
        Log.d(FeedDetailWebClient.class.getSimpleName(),url);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https://app.newsportal.example/")){
            UtilsFunctions.trackEvent("News Reads","Via News Link",url);
            // The extras mark the launch as coming from a link and pass the full followed URL
            // unchanged.
            Intent intent = new Intent(mContext, PostDetailsActivity.class);
            intent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.LINK);
            intent.putExtra("com.fenvidex.app.fenvidex.posturl",url);
            mContext.startActivity(intent);
        } else {
            UtilsFunctions.trackEvent("Away from app using via link","Away from app using via link",url);
            // The Custom Tab uses the app's primary color, slide transitions for opening and
            // closing, and the default share item.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            builder.setStartAnimations(mContext, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(mContext, R.anim.slide_in_left, R.anim.slide_out_right);
            builder.addDefaultShareMenuItem();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(mContext, Uri.parse(url));
        }
        // Both branches return true, so the WebView never navigates away from the post it shows.
        return true;
    }
}
