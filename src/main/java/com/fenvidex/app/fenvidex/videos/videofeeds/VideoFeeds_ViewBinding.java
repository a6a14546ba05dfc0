/*
 * Binds the feeds list, refresh layout and title view of a VideoFeeds activity by id and clears
 * them on unbind; ButterKnife.bind in onCreate locates this class by its name.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class VideoFeeds_ViewBinding<T extends VideoFeeds> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFeeds_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view fails here rather than leaving a
    // null field.
    target.mVideoFeeds = Utils.findRequiredViewAsType(source, R.id.feeds, "field 'mVideoFeeds'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarTitle = Utils.findRequiredViewAsType(source, R.id.appbar_title, "field 'mAppBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoFeeds = null;
    target.mSwipeRefreshLayout = null;
    target.mAppBarTitle = null;

    this.target = null;
  }
}
