/*
 * Connects a FeedVideoHolder's fields to the views of a video row, and clears them again on
 * unbind. The title, date and image fields keep the article row's names but read the video ids:
 * video_title, video_published_date and video_thumbnail. unbind stops at once when the target is
 * already cleared, so repeated calls change nothing.
 */
package com.fenvidex.app.fenvidex.home;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class HomeFeedsAdapter$FeedVideoHolder_ViewBinding<T extends HomeFeedsAdapter.FeedVideoHolder> implements Unbinder {
  protected T target;

  public HomeFeedsAdapter$FeedVideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw, and the quoted text names
    // the field in the message.
    target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mPostTitle'", TextView.class);
    target.mPostDate = Utils.findRequiredViewAsType(source, R.id.video_published_date, "field 'mPostDate'", TextView.class);
    target.mPostImage = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'mPostImage'", ImageView.class);
    target.mVideoViews = Utils.findRequiredViewAsType(source, R.id.video_views, "field 'mVideoViews'", TextView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
    // The play control is a FloatingActionButton from the design support library, not a plain
    // ImageView.
    target.mPlayVideo = Utils.findRequiredViewAsType(source, R.id.play_video, "field 'mPlayVideo'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }

    target.mPostTitle = null;
    target.mPostDate = null;
    target.mPostImage = null;
    target.mVideoViews = null;
    target.mVideoDuration = null;
    target.mPlayVideo = null;

    this.target = null;
  }
}
