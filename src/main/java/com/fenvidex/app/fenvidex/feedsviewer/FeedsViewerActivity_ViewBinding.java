/*
 * Fills the activity's pager and progress bar fields from a view tree by id, and clears them again
 * on unbind. ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong
 * type. Once target is null, unbind returns at once, so a second call does nothing.
 */
package com.fenvidex.app.fenvidex.feedsviewer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class FeedsViewerActivity_ViewBinding<T extends FeedsViewerActivity> implements Unbinder {
  protected T target;

  public FeedsViewerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mFeedsContainer = Utils.findRequiredViewAsType(source, R.id.feeds_container, "field 'mFeedsContainer'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }

    target.mFeedsContainer = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
