/*
 * Connects the four annotated view fields of SigninActivity to views in the inflated layout, and
 * releases them again. The constructor looks up each view by id and type, failing with an
 * exception that names the field when a view is missing or has the wrong type. unbind clears the
 * fields and the target reference.
 */
package com.fenvidex.app.fenvidex.account.signin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class SigninActivity_ViewBinding<T extends SigninActivity> implements Unbinder {
  protected T target;

  public SigninActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mUserPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mUserPassword'", EditText.class);
    target.mShowPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'mShowPassword'", ImageView.class);
    target.mUnderLine = Utils.findRequiredViewAsType(source, R.id.edittext_underline, "field 'mUnderLine'", LinearLayout.class);
    target.mWrongPassword = Utils.findRequiredViewAsType(source, R.id.wrong_password, "field 'mWrongPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call returns here and does nothing.
    if (target == null) {
      return;
    }

    target.mUserPassword = null;
    target.mShowPassword = null;
    target.mUnderLine = null;
    target.mWrongPassword = null;

    this.target = null;
  }
}
