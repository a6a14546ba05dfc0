/*
 * Finds the footer holder's progress bar by id and assigns it to the holder, failing with the
 * field name if it is missing. unbind clears it and the target; repeated calls do nothing.
 */
package com.fenvidex.app.fenvidex.common;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class FeedsAdapter$FooterViewHoder_ViewBinding<T extends FeedsAdapter.FooterViewHoder> implements Unbinder {
    protected T target;

    public FeedsAdapter$FooterViewHoder_ViewBinding(T target, View source) {
        this.target = target;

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
