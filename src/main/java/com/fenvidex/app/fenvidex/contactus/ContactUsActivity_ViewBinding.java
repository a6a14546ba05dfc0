/*
 * Binds the app-bar title of ContactUsActivity and clears it again on unbind.
 */
package com.fenvidex.app.fenvidex.contactus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {

  protected T target;

  public ContactUsActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(view, R.id.appbar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unlike the sign-up binding, a second unbind throws here; target is cleared before the field,
    // so the check fires on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
