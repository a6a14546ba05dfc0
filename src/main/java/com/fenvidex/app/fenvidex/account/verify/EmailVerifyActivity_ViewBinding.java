/*
 * Connects an EmailVerifyActivity's three view fields to the views found by id in a source view,
 * and clears them again on unbind.
 */
package com.fenvidex.app.fenvidex.account.verify;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

/**
 * Binds the email input field with Butterknife
 */

public class EmailVerifyActivity_ViewBinding<T extends EmailVerifyActivity> implements Unbinder {
  protected T target;

  public EmailVerifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has a different type, so a
    // layout lacking any of these views stops at construction.
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEmail'", EditText.class);
    target.mWrongEmail = Utils.findRequiredViewAsType(source, R.id.wrong_email, "field 'mWrongEmail'", TextView.class);
    target.mUnderLine = Utils.findRequiredViewAsType(source, R.id.edittext_underline, "field 'mUnderLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null; nulling the fields drops
    // the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserEmail = null;
    target.mWrongEmail = null;
    target.mUnderLine = null;

    this.target = null;
  }
}
