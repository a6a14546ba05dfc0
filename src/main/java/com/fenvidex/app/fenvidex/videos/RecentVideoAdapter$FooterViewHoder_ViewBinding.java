/*
 * Binds the footer row's load-more image and see-all text to the holder's fields by view id, and
 * clears them again on unbind.
 */
package com.fenvidex.app.fenvidex.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class RecentVideoAdapter$FooterViewHoder_ViewBinding<T extends RecentVideoAdapter.FooterViewHoder> implements Unbinder {
    protected T target;

    /**
     * Throws if either id is missing from the inflated layout or its view has another type, naming
     * the field in the message.
     */
    public RecentVideoAdapter$FooterViewHoder_ViewBinding(T target, View view) {
        this.target = target;

        target.mLoadmore = Utils.findRequiredViewAsType(view, R.id.loadmore, "field 'mLoadmore'", ImageView.class);
        target.mSeeallRecent = Utils.findRequiredViewAsType(view, R.id.seeall_recent, "field 'mSeeallRecent'", TextView.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }

    target.mLoadmore = null;
    target.mSeeallRecent = null;

    this.target = null;
  }
}
