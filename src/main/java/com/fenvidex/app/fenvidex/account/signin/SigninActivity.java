/*
 * Runs the sign-in screen for an email passed in by the previous screen: it reads the email from
 * the intent, gets its presenter injected, and lets the user type and reveal a password. A tap on
 * the sign-in button goes to the presenter together with shared preferences and the email. The
 * presenter answers through the SigninContract.View methods, which toggle a progress dialog, show
 * toasts or an error line, or open the home page. The forgot link opens the forgot screen with the
 * same email, and stopping the activity cancels outstanding requests.
 */
package com.fenvidex.app.fenvidex.account.signin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.forgot.ForgotActivity;
import com.fenvidex.app.fenvidex.fcm.SendTokenToServer;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

/**
 * This class is the signin activity  of Fenvidex application
 * using this, user can login to fenvidex
 */
public class SigninActivity extends AppCompatActivity implements View.OnClickListener,
        SigninContract.View {

    /**
     * Filled by the component's inject call in onCreate; the calls below go through mPresenter,
     * which arrives separately through setPresenter.
     */
    SigninPresenter mSigninPresenter;

    @BindView(R.id.user_password)
    EditText mUserPassword;
    @BindView(R.id.show_password)
    ImageView mShowPassword;
    @BindView(R.id.edittext_underline)
    LinearLayout mUnderLine;
    @BindView(R.id.wrong_password)
    TextView mWrongPassword;

    private SigninContract.Presenter mPresenter;

    /**
     * Null when the starting intent lacks the email extra, since getStringExtra returns null then.
     */
    private String mUserEmail;
    /**
     * False means the password is masked; the focus listener and the eye button both read it.
     */
    private boolean mIsShowPassword = false;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);

        Intent receivedIntent = getIntent();
        UtilsFunctions.trackScreenView("SignInActivitiy", this);
        mUserEmail = receivedIntent.getStringExtra("com.fenvidex.app.fenvidex.useremail");

        // Builds the sign-in component with this activity as the view and the app's remote data
        // source component, then injects the presenter field.
        DaggerSigninPresenterComponent.builder()
                .signinViewModule(new SigninViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .build()
                .inject(this);

        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so back does not close it while a request runs; only
        // setLoadingIndicator, openHomePage or openForgotPage dismiss it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.registeringmessage));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open when the screen appears, so the password can be typed
        // straight away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        mUserPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mUserPassword.setSelection(mUserPassword.getText().length()); // Hack
                mUserPassword.setSelection(mUserPassword.getText().length());
                // Both branches reapply the input type from mIsShowPassword, so a revealed
                // password stays visible across focus changes; only the hint differs, cleared
                // while focused and restored when focus leaves.
                if (hasFocus) {
                    mUserPassword.setInputType(mIsShowPassword ? InputType.TYPE_CLASS_TEXT
                            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mUserPassword.setHint("");
                } else {
                    mUserPassword.setInputType(mIsShowPassword ? InputType.TYPE_CLASS_TEXT
                            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mUserPassword.setHint(getResources().getString(R.string.sign_in_hint));
                }
            }
        });

        mUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye button shows only while there is text: it appears after the first
                // character and disappears when the field is cleared.
                if (editable.length() > 0) {
                    mShowPassword.setVisibility(View.VISIBLE);
                } else {
                    mShowPassword.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Any exception from showing or dismissing the dialog is ignored, so a failed dialog
        // change never reaches the caller.
        try {
            if (active) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Open fenvidex application home page , once user gives proper credentials
     */
    @Override
    public void openHomePage() {
        mProgressDialog.dismiss();
        // The token service starts only when the logged-in flag in shared preferences is already
        // true; a missing flag counts as false.
        if(FenvidexApplication.getInstance().provideSharedPreferences().
                getBoolean("com.fenvidex.app.fenvidex.loggedin", false)){
            startService(new Intent(this, SendTokenToServer.class));
        }
        Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so back from home does not
        // return to sign-in; finish ends this activity as well.
        homeIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Open Forgot activity from sign in activity
     */
    public void openForgotPage() {
        mProgressDialog.dismiss();
        Intent forgotIntent = new Intent(getApplicationContext(), ForgotActivity.class);
        // The forgot screen gets the same email; this activity is not finished, so back returns
        // here.
        forgotIntent.putExtra("com.fenvidex.app.fenvidex.useremail", mUserEmail);
        startActivity(forgotIntent);
    }

    @Override
    public void showMessage(final int resId, final int length) {
        Toast.makeText(getApplicationContext(),
                getResources().getText(resId), length).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.cancelRequests();
    }

    /**
     * Show whether user entered credentials are wrong
     * @param isWrong
     */
    @Override
    public void showWrong(final boolean isWrong) {
        // The error line and the wrongtext underline colour go together; false hides the line and
        // restores the normal underline colour.
        if (isWrong) {
            mWrongPassword.setVisibility(View.VISIBLE);
            mUnderLine.setBackgroundColor(ContextCompat.getColor(this, R.color.wrongtext));
        } else {
            mWrongPassword.setVisibility(View.GONE);
            mUnderLine.setBackgroundColor(ContextCompat.getColor(this, R.color.edittext_bottom_color));
        }
    }

    @Override
    public void setPresenter(SigninContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.back:
                // Hides the keyboard that onCreate forced open before closing the screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            case R.id.signing_user:
                // The password is trimmed here, so leading or trailing spaces never reach the
                // presenter.
                mPresenter.signinUser(FenvidexApplication.getInstance().provideSharedPreferences(),
                        mUserEmail, mUserPassword.getText().toString().trim());
                break;
            case R.id.forgot_password:
                openForgotPage();
                break;
            case R.id.show_password:
                // Does nothing on an empty field; otherwise it flips between plain text and the
                // password variation, swaps the eye icon, flips the flag and puts the cursor back
                // at the end.
                if (mUserPassword.getText().toString().length() > 0) {
                    if (mIsShowPassword) {
                        mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mShowPassword.setImageResource(R.drawable.ic_eye_unpressed);
                        mIsShowPassword = !mIsShowPassword;
                        mUserPassword.setSelection(mUserPassword.getText().length());
                    } else {
                        mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                        mShowPassword.setImageResource(R.drawable.ic_eye_pressed);
                        mIsShowPassword = !mIsShowPassword;
                        mUserPassword.setSelection(mUserPassword.getText().length());
                    }
                }
                break;
        }
    }
}
