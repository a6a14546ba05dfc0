/*
 * Looks up a video row's title, thumbnail, duration, published-date and view-count views by id and
 * stores them on the VideosHolder. unbind nulls them again.
 */
package com.fenvidex.app.fenvidex.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class VideoAdapter$VideosHolder_ViewBinding<T extends VideoAdapter.VideosHolder> implements Unbinder {
    protected T target;

    /**
     * A missing id or a view of the wrong class makes construction throw, with the field name in
     * the message, so the layout and the holder must stay in step.
     */
    public VideoAdapter$VideosHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.mVideoTitle = Utils.findRequiredViewAsType(view, R.id.video_title, "field 'mVideoTitle'", TextView.class);
        target.mVideoThumbnail = Utils.findRequiredViewAsType(view, R.id.video_thumbnail, "field 'mVideoThumbnail'", ImageView.class);
        target.mVideoDuration = Utils.findRequiredViewAsType(view, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
        target.mVideoPublisheddate = Utils.findRequiredViewAsType(view, R.id.video_published_date, "field 'mVideoPublisheddate'", TextView.class);
        target.mVideoViews = Utils.findRequiredViewAsType(view, R.id.video_views, "field 'mVideoViews'", TextView.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after target has been cleared.
    if (target == null) {
      return;
    }

    target.mVideoTitle = null;
    target.mVideoThumbnail = null;
    target.mVideoDuration = null;
    target.mVideoPublisheddate = null;
    target.mVideoViews = null;

    this.target = null;
  }
}
