/*
 * Fills a row holder's view fields from its row view and later clears them, so the constructor
 * runs before unbind and unbind can succeed only once per binding.
 */
package com.fenvidex.app.fenvidex.videos.videofeeds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

/**
 * Binds the five row views of the recent_videos layout into the holder.
 */
public class VideosFeedsAdapter$VideosFeedsHolder_ViewBinding<T extends VideosFeedsAdapter.VideosFeedsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideosFeedsAdapter$VideosFeedsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another type,
    // naming the field in the message.
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
    target.mVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'mVideoThumbnail'", ImageView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
    target.mVideoViews = Utils.findRequiredViewAsType(source, R.id.video_views, "field 'mVideoViews'", TextView.class);
    target.mVideoPublishedDate = Utils.findRequiredViewAsType(source, R.id.video_published_date, "field 'mVideoPublishedDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoTitle = null;
    target.mVideoThumbnail = null;
    target.mVideoDuration = null;
    target.mVideoViews = null;
    target.mVideoPublishedDate = null;

    // Nulling target marks the binding cleared and drops its reference to the holder.
    this.target = null;
  }
}
