/*
 * Looks up the five views of a recent-video row by id and stores them on the holder. unbind clears
 * the same fields so the holder no longer references the views.
 */
package com.fenvidex.app.fenvidex.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class RecentVideoAdapter$RecentVideosHolder_ViewBinding<T extends RecentVideoAdapter.RecentVideosHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an exception naming the field if the layout lacks the id or the view
     * has another class.
     */
    public RecentVideoAdapter$RecentVideosHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.mVideoTitle = Utils.findRequiredViewAsType(view, R.id.video_title, "field 'mVideoTitle'", TextView.class);
        target.mVideoThumbnail = Utils.findRequiredViewAsType(view, R.id.video_thumbnail, "field 'mVideoThumbnail'", ImageView.class);
        target.mVideoDuration = Utils.findRequiredViewAsType(view, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
        target.mVideoViews = Utils.findRequiredViewAsType(view, R.id.video_views, "field 'mVideoViews'", TextView.class);
        target.mVideoPublishedDate = Utils.findRequiredViewAsType(view, R.id.video_published_date, "field 'mVideoPublishedDate'", TextView.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind returns here, because target was already cleared by the first.
    if (target == null) {
      return;
    }

    target.mVideoTitle = null;
    target.mVideoThumbnail = null;
    target.mVideoDuration = null;
    target.mVideoViews = null;
    target.mVideoPublishedDate = null;

    this.target = null;
  }
}
