/*
 * Attaches `PostDetailsActivity`'s view fields to the views in a layout, and detaches them again
 * in `unbind`. The constructor looks up each field's view by its ID in `source`. `unbind` sets
 * those same fields back to null.
 */
package com.fenvidex.app.fenvidex.postdetails;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class PostDetailsActivity_ViewBinding<T extends PostDetailsActivity> implements Unbinder {
    protected T target;

    public PostDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is a required one. A missing view or one of the wrong class stops the
        // binding with an error that names the field.
        target.mFeaturedImg                 = Utils.findRequiredViewAsType(source, R.id.featured_img, "field 'mFeaturedImg'", ImageView.class);
        target.mPostTitle                   = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mPostTitle'", TextView.class);
        target.mPostDate                    = Utils.findRequiredViewAsType(source, R.id.post_date, "field 'mPostDate'", TextView.class);
        target.mWebView                     = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mFeeds_content               = Utils.findRequiredViewAsType(source, R.id.feeds_content, "field 'mFeeds_content'", RelativeLayout.class);
        target.mProgressBar                 = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mBookmarkPost                = Utils.findRequiredViewAsType(source, R.id.bookmark_post, "field 'mBookmarkPost'", ImageView.class);
        target.mParentView                  = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mParentView'", NestedScrollView.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }

    target.mFeaturedImg = null;
    target.mPostTitle = null;
    target.mPostDate = null;
    target.mWebView = null;
    target.mFeeds_content = null;
    target.mProgressBar = null;
    target.mBookmarkPost = null;
    target.mParentView = null;

    this.target = null;
  }
}
