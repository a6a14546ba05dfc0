/*
 * Binds SignUpActivity's three view fields from a source view and clears them again. The
 * constructor looks each one up by id and expected type and fails if a view is missing or of
 * another type; unbind nulls them. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.fenvidex.app.fenvidex.account.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;
import com.facebook.login.widget.LoginButton;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> implements Unbinder {
  protected T target;

  public SignUpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The fields are assigned directly here, so they must not be private in SignUpActivity.
    target.mFacebookSignInButton = Utils.findRequiredViewAsType(source, R.id.facebook_sign_in_button, "field 'mFacebookSignInButton'", LoginButton.class);
    target.mSignupBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mSignupBackgroundImage'", ImageView.class);
    target.mSkip = Utils.findRequiredViewAsType(source, R.id.skip_login, "field 'mSkip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFacebookSignInButton = null;
    target.mSignupBackgroundImage = null;
    target.mSkip = null;

    this.target = null;
  }
}
