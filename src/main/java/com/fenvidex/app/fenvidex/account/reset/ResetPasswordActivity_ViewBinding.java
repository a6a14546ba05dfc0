/*
 * Binds the seven layout views of ResetPasswordActivity into its fields and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's type. It fails at
 * once with a message naming the field if a view is missing or of the wrong type. unbind nulls the
 * same fields and the target reference.
 */
package com.fenvidex.app.fenvidex.account.reset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  public ResetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWrongOTP = Utils.findRequiredViewAsType(source, R.id.wrong_otp, "field 'mWrongOTP'", TextView.class);
    target.mWrongPassword = Utils.findRequiredViewAsType(source, R.id.least_password, "field 'mWrongPassword'", TextView.class);
    target.mNameUnderline = Utils.findRequiredViewAsType(source, R.id.name_underline, "field 'mNameUnderline'", LinearLayout.class);
    target.mPasswordUnderline = Utils.findRequiredViewAsType(source, R.id.password_underline, "field 'mPasswordUnderline'", LinearLayout.class);
    target.receivedOTP = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'receivedOTP'", EditText.class);
    target.mUserPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mUserPassword'", EditText.class);
    target.mShowPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'mShowPassword'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and returns, so calling it twice has no effect.
    if (target == null) {
      return;
    }

    target.mWrongOTP = null;
    target.mWrongPassword = null;
    target.mNameUnderline = null;
    target.mPasswordUnderline = null;
    target.receivedOTP = null;
    target.mUserPassword = null;
    target.mShowPassword = null;

    this.target = null;
  }
}
