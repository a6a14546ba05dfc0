/*
 * Looks up the five views that the activity declares with @BindView in the given root and assigns
 * them to its fields; unbind clears them again, so the activity stops referencing the views.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class SignupDataActivity_ViewBinding<T extends SignupDataActivity> implements Unbinder {
  protected T target;

  public SignupDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another type, so a
    // layout change fails at bind time instead of later through a null field.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    target.mUserPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mUserPassword'", EditText.class);
    target.mWrongPassword = Utils.findRequiredViewAsType(source, R.id.least_password, "field 'mWrongPassword'", TextView.class);
    target.mPasswordUnderline = Utils.findRequiredViewAsType(source, R.id.password_underline, "field 'mPasswordUnderline'", LinearLayout.class);
    target.mShowPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'mShowPassword'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind returns quietly instead of throwing.
    if (target == null) {
      return;
    }

    target.mUserName = null;
    target.mUserPassword = null;
    target.mWrongPassword = null;
    target.mPasswordUnderline = null;
    target.mShowPassword = null;

    this.target = null;
  }
}
