/*
 * Runs the reset-password screen. It reads the user's email and the expected OTP from the
 * launching intent and lets the user type the received OTP and a new password. On submit it
 * compares the two OTPs before asking the presenter for the reset. The Dagger component built in
 * onCreate injects a presenter, but calls go through mPresenter, which only setPresenter assigns.
 * The presenter answers through the view methods: loading dialog, toasts, error marks, and
 * openHomePage, which saves the login and replaces the task with the home screen.
 */
package com.fenvidex.app.fenvidex.account.reset;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.fenvidex.app.fenvidex.fcm.SendTokenToServer;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

import javax.inject.Inject;

/**
 * View to the Reset screen
 */
public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener,
        ResetPasswordContract.View {

    /**
     * Filled by ResetPasswordActivity_MembersInjector during inject in onCreate; the click and
     * stop handlers use mPresenter instead.
     */
    @Inject
    ResetPasswordPresenter mResetPasswordPresenter;

    /**
     * Null until setPresenter runs, so onClick and onStop depend on that call having happened.
     */
    private ResetPasswordContract.Presenter mPresenter;

    private SharedPreferences mSharedPreferences;

    private SharedPreferences.Editor mEditor;

    /**
     * Shown while the presenter works; only setLoadingIndicator toggles it.
     */
    private ProgressDialog mProgressDialog;

    // email of the user
    private String mUserEmail;
    // OTP sent by ForgotActivity
    private int sentOTP;

    @BindView(R.id.wrong_otp)
    TextView mWrongOTP;
    @BindView(R.id.least_password)
    TextView mWrongPassword;
    @BindView(R.id.name_underline)
    LinearLayout mNameUnderline;
    @BindView(R.id.password_underline)
    LinearLayout mPasswordUnderline;
    @BindView(R.id.user_name)
    EditText receivedOTP;
    @BindView(R.id.user_password)
    EditText mUserPassword;
    @BindView(R.id.show_password)
    ImageView mShowPassword;

    // Initially no text is visible to the user
    private boolean mIsShowPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must run right after setContentView, so the @BindView fields are set before the
        // listeners below use them.
        ButterKnife.bind(this);

        UtilsFunctions.trackScreenView("ResetPasswordActivity", this);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        // Uses this activity as the view and the application's remote data source; inject sets
        // mResetPasswordPresenter.
        DaggerResetPasswordPresenterComponent
                .builder()
                .resetPasswordViewModule(new ResetPasswordViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .build()
                .inject(this);

        Intent incomingIntent = getIntent();
        mUserEmail = incomingIntent.getStringExtra("com.fenvidex.app.fenvidex.useremail");
        // An intent without the OTP extra yields 0, which onClick passes to compareOTP as the
        // string "0".
        sentOTP = incomingIntent.getIntExtra("com.fenvidex.app.fenvidex.otp", 0);

        mProgressDialog = new ProgressDialog(this);
        // Because it is not cancelable, back cannot dismiss it; only setLoadingIndicator(false)
        // closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.reset_password));

        // Request Focus for OTP text field and open the keyboard
        receivedOTP.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // On each focus change, the cursor moves to the end and the input type chosen by
        // mIsShowPassword is reapplied; the hint is cleared while focused and restored when focus
        // leaves.
        mUserPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                mUserPassword.setSelection(mUserPassword.getText().length());
                mUserPassword.setSelection(mUserPassword.getText().length());
                if (hasfocus) {
                    mUserPassword.setInputType(mIsShowPassword ? InputType.TYPE_CLASS_TEXT
                            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mUserPassword.setHint("");
                } else {
                    mUserPassword.setInputType(mIsShowPassword ? InputType.TYPE_CLASS_TEXT
                            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mUserPassword.setHint(getResources().getString(R.string.signup_data_hint_password));
                }
            }
        });

        // Check the length of the password and
        // show error if the password has 6 or fewer characters
        mUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lengths 1 to 6 show the warning; for example, "abc12" (5 characters) does. An
                // empty field or 7 or more characters hide it.
                if(editable.length() > 0 && editable.length() <= 6) {
                    mWrongPassword.setVisibility(View.VISIBLE);
                } else {
                    mWrongPassword.setVisibility(View.GONE);
                }

                // The eye toggle appears only while there is text to reveal.
                if(editable.length() > 0) {
                    mShowPassword.setVisibility(View.VISIBLE);
                } else {
                    mShowPassword.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes this screen without sending any request.
            case R.id.reset_password:
                finish();
                break;
            case R.id.register_user:
                // Check whether the sentOTP and received OTP is same
                if(mPresenter.compareOTP(String.valueOf(sentOTP),
                        receivedOTP.getText().toString().trim())) {
                    // Sent only if compareOTP returns true. The typed password is trimmed, so "
                    // secret1 " goes out as "secret1".
                    mPresenter.resetPassword(mUserEmail, mUserPassword.getText().toString().trim());
                }
                break;
            case R.id.show_password:
                // Each branch sets the input type, icon and flag together, then moves the cursor
                // to the end; the focus listener later reapplies the same mode.
                if(mIsShowPassword) {
                    mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mShowPassword.setImageResource(R.drawable.ic_eye_unpressed);
                    mIsShowPassword = !mIsShowPassword;
                    mUserPassword.setSelection(mUserPassword.getText().length());
                } else {
                    mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    mShowPassword.setImageResource(R.drawable.ic_eye_pressed);
                    mIsShowPassword = !mIsShowPassword;
                    mUserPassword.setSelection(mUserPassword.getText().length());
                }
                break;

        }
    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Exceptions from show or dismiss are swallowed, so a failed toggle leaves the dialog as
        // it was.
        try {
            if (active) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } catch(Exception e) {
            // ignore
        }
    }

    @Override
    public void openHomePage(String userName) {
        // Marks the user as logged in and not skipped, and stores the email from the intent with
        // the name from the presenter. apply updates the in-memory values at once, so the check
        // below reads them.
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("com.fenvidex.app.fenvidex.loggedin", true);
        mEditor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
        mEditor.putString("com.fenvidex.app.fenvidex.useremail", mUserEmail);
        mEditor.putString("com.fenvidex.app.fenvidex.username", userName);
        mEditor.apply();
        if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin", false)) {
            // Send the Firebase token to the server
            startService(new Intent(this, SendTokenToServer.class));
        }
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // CLEAR_TASK with NEW_TASK removes this and every earlier activity in the task, so back
        // from home does not return to the reset flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMessage(int message, int duration) {
        // message is a string resource id, resolved here to its text.
        Toast.makeText(getApplicationContext(), getResources().getText(message),
                duration).show();
    }

    @Override
    public void showWrong(boolean wrong) {
        // Turns the password warning and underline red; the false branch restores colors but
        // leaves the warning's visibility to the length watcher.
        if (wrong) {
            mWrongPassword.setVisibility(View.VISIBLE);
            mWrongPassword.setTextColor(ContextCompat.getColor(this, R.color.wrongtext));
            mPasswordUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.wrongtext));
        } else {
            mWrongPassword.setTextColor(ContextCompat.getColor(this, R.color.hintcolor));
            mPasswordUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.edittext_bottom_color));
        }
    }

    @Override
    public void showOTP(boolean wrong) {
        // Shows or hides the OTP error and colors the OTP field's underline to match.
        if (wrong) {
            mWrongOTP.setVisibility(View.VISIBLE);
            mNameUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.wrongtext));
        } else {
            mWrongOTP.setVisibility(View.GONE);
            mNameUnderline.setBackgroundColor(ContextCompat.getColor(this, R.color.edittext_bottom_color));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen stops, the presenter is asked to cancel its outstanding requests.
        mPresenter.cancelRequests();
    }
}
