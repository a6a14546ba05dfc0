/*
 * Connects a ShareCardHolder's dismiss icon, share text and illustration to the share card's
 * views, and clears them on unbind. Once the target is cleared, later unbind calls return at once.
 */
package com.fenvidex.app.fenvidex.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class HomeFeedsAdapter$ShareCardHolder_ViewBinding<T extends HomeFeedsAdapter.ShareCardHolder> implements Unbinder {
  protected T target;

  public HomeFeedsAdapter$ShareCardHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mDismissCard = Utils.findRequiredViewAsType(source, R.id.dismiss_card, "field 'mDismissCard'", ImageView.class);
    target.mShareApp = Utils.findRequiredViewAsType(source, R.id.share_app, "field 'mShareApp'", TextView.class);
    // The post_image id also appears in article rows, but this lookup searches only inside this
    // card's own view.
    target.mPostImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'mPostImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }

    target.mDismissCard = null;
    target.mShareApp = null;
    target.mPostImage = null;

    this.target = null;
  }
}
