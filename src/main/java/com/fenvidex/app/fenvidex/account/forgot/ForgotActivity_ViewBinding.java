/*
 * Looks up ForgotActivity's email text, error text and underline layout in the given view by id,
 * and nulls those fields on unbind.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class ForgotActivity_ViewBinding<T extends ForgotActivity> implements Unbinder {

  protected T target;

  public ForgotActivity_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the message names
    // the field.
    target.mUserEmail = Utils.findRequiredViewAsType(view, R.id.user_email, "field 'mUserEmail'", TextView.class);
    target.mWrongEmail = Utils.findRequiredViewAsType(view, R.id.wrong_email, "field 'mWrongEmail'", TextView.class);
    target.mUnderLine = Utils.findRequiredViewAsType(view, R.id.edittext_underline, "field 'mUnderLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is harmless, since target is cleared on the first call.
    if (target == null) {
      return;
    }

    target.mUserEmail = null;
    target.mWrongEmail = null;
    target.mUnderLine = null;

    this.target = null;
  }
}
