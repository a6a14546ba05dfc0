/*
 * Connects a FooterViewHoder's progress bar field to the footer row's spinner and drops it on
 * unbind. A second unbind finds no target and returns.
 */
package com.fenvidex.app.fenvidex.home;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class HomeFeedsAdapter$FooterViewHoder_ViewBinding<T extends HomeFeedsAdapter.FooterViewHoder> implements Unbinder {
  protected T target;

  public HomeFeedsAdapter$FooterViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no ProgressBar under this id.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }

    target.mProgressBar = null;

    this.target = null;
  }
}
