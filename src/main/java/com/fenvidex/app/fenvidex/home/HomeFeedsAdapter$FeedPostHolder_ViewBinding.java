/*
 * Connects a FeedPostHolder's title, date, image and bookmark fields to the views with those ids
 * inside one article row, and clears them again on unbind. unbind returns at once when the target
 * is already gone, so a second call does nothing.
 */
package com.fenvidex.app.fenvidex.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class HomeFeedsAdapter$FeedPostHolder_ViewBinding<T extends HomeFeedsAdapter.FeedPostHolder> implements Unbinder {
  protected T target;

  public HomeFeedsAdapter$FeedPostHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mPostTitle'", TextView.class);
    target.mPostDate = Utils.findRequiredViewAsType(source, R.id.post_date, "field 'mPostDate'", TextView.class);
    target.mPostImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'mPostImage'", ImageView.class);
    target.mPostBookmark = Utils.findRequiredViewAsType(source, R.id.post_bookmark, "field 'mPostBookmark'", ImageView.class);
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
    target.mPostBookmark = null;

    this.target = null;
  }
}
