/*
 * Assigns the player screen's two WebViews and three TextViews from the activity's content view,
 * and unbind clears all five fields and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.fenvidex.app.fenvidex.videos.videoplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or holds another view type there,
    // naming the field in the message.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", WebView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
    target.mVideoPublishedDate = Utils.findRequiredViewAsType(source, R.id.video_published_date, "field 'mVideoPublishedDate'", TextView.class);
    target.mVideoViews = Utils.findRequiredViewAsType(source, R.id.video_views, "field 'mVideoViews'", TextView.class);
    target.mVideoDescription = Utils.findRequiredViewAsType(source, R.id.video_description, "field 'mVideoDescription'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so this guard makes a repeated call fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoPlayer = null;
    target.mVideoTitle = null;
    target.mVideoPublishedDate = null;
    target.mVideoViews = null;
    target.mVideoDescription = null;

    // Clearing target marks the binding as spent and drops its hold on the activity.
    this.target = null;
  }
}
