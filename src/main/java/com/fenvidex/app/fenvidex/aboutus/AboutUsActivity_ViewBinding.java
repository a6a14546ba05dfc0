/*
 * Binds AboutUsActivity's three TextView fields to views in its layout by id and clears them again
 * on unbind.
 */
package com.fenvidex.app.fenvidex.aboutus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {

  protected T target;

  /**
   * Each lookup throws if the id is missing or the view is not a TextView, naming the field in the
   * message.
   */
  public AboutUsActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(view, R.id.appbar_title, "field 'mTitle'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(view, R.id.version_name, "field 'mVersionName'", TextView.class);
    target.mPara1 = Utils.findRequiredViewAsType(view, R.id.about_us_p1, "field 'mPara1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind does nothing, because target is cleared at the end of the first.
    if (target == null) {
      return;
    }

    target.mTitle = null;
    target.mVersionName = null;
    target.mPara1 = null;

    this.target = null;
  }
}
