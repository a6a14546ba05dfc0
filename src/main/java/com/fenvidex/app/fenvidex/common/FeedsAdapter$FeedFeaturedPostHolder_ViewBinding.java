/*
 * Looks up a featured post holder's title, date, image, bookmark icon and card layout by id inside
 * the row view and assigns them to the holder's fields. Utils.findRequiredViewAsType fails with a
 * message naming the field if a view is missing or has another type. unbind later clears those
 * fields and the target, so the holder no longer references the row's views. Calling unbind a
 * second time returns early.
 */
package com.fenvidex.app.fenvidex.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class FeedsAdapter$FeedFeaturedPostHolder_ViewBinding<T extends FeedsAdapter.FeedFeaturedPostHolder> implements Unbinder {
    protected T target;

    public FeedsAdapter$FeedFeaturedPostHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mPostTitle'", TextView.class);
        target.mPostDate = Utils.findRequiredViewAsType(source, R.id.post_date, "field 'mPostDate'", TextView.class);
        target.mPostImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'mPostImage'", ImageView.class);
        target.mPostBookmark = Utils.findRequiredViewAsType(source, R.id.post_bookmark, "field 'mPostBookmark'", ImageView.class);
        target.mFeaturedFeedCard = Utils.findRequiredViewAsType(source, R.id.featured_feed_card, "field 'mFeaturedFeedCard'", LinearLayout.class);
    }

  @Override
  public void unbind() {
    // The target is read once into a local; null means unbind already ran.
    T target = this.target;
    if (target == null) {
      return;
    }

    target.mPostTitle = null;
    target.mPostDate = null;
    target.mPostImage = null;
    target.mPostBookmark = null;
    target.mFeaturedFeedCard = null;

    this.target = null;
  }
}
