/*
 * Looks up the feed list, refresh layout and title views by id in the source view and stores them
 * in the activity's fields; unbind sets them back to null. Each lookup fails with an error naming
 * the field if the view is absent or of another type.
 */
package com.fenvidex.app.fenvidex.tags;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class TagsActivity_ViewBinding<T extends TagsActivity> implements Unbinder {
  protected T target;

  public TagsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mFeeds = Utils.findRequiredViewAsType(source, R.id.feeds, "field 'mFeeds'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppbarTitle = Utils.findRequiredViewAsType(source, R.id.appbar_title, "field 'mAppbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind returns here, since the first one cleared the target.
    if (target == null) {
      return;
    }

    target.mFeeds = null;
    target.mSwipeRefreshLayout = null;
    target.mAppbarTitle = null;

    this.target = null;
  }
}
