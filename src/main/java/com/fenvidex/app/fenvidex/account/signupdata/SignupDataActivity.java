/*
 * Drives the screen where a new account gets a name and a password for an e-mail passed in the
 * starting Intent. onCreate binds the views, builds the Dagger component that injects the
 * presenter, and wires live password feedback. A tap on the register button sends the fields to
 * the presenter, which answers through setLoadingIndicator, showWrong, showMessage and finally
 * openHomePage. onStop cancels the presenter's work.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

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
 * View to the e-mail sign-up screen: a new e-mail address gets a name and a password
 */
public class SignupDataActivity extends AppCompatActivity implements View.OnClickListener,
        SignupDataContract.View {

    /**
     * Filled by the component in onCreate; clicks and onStop go through mPresenter instead.
     */
    @Inject
    SignupDataPresenter mSignupDataPresenter;

    /**
     * Assigned only by setPresenter; onClick and onStop dereference it, so it must be set before
     * the first register click or stop.
     */
    private SignupDataContract.Presenter mPresenter;

    private SharedPreferences mSharedPreferences;

    /**
     * Non-cancelable, so the user cannot dismiss it while a request runs; only setLoadingIndicator
     * and openHomePage close it.
     */
    private ProgressDialog mProgressDialog;

    // email of the user, checked by EmailVerifyActivity
    private String mUserEmail;

    @BindView(R.id.user_name)
    EditText mUserName;
    @BindView(R.id.user_password)
    EditText mUserPassword;
    @BindView(R.id.least_password)
    TextView mWrongPassword;
    @BindView(R.id.password_underline)
    LinearLayout mPasswordUnderline;
    @BindView(R.id.show_password)
    ImageView mShowPassword;

    // Initially no text is visible to the user
    private boolean mIsShowPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_data);
        ButterKnife.bind(this);

        UtilsFunctions.trackScreenView("SignupDataActivity", this);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        // A new component is built on each onCreate, so a recreated activity gets its own
        // presenter graph; the view module is given this activity.
        DaggerSignupDataPresenterComponent
                .builder()
                .signupDataViewModule(new SignupDataViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .build()
                .inject(this);

        // May be null if the starting Intent lacks this extra; it is passed on unchanged to
        // registerUser.
        mUserEmail = getIntent().getStringExtra("com.fenvidex.app.fenvidex.useremail");

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.registeringmessage));

        // Request Focus for name text field and open the keyboard
        mUserName.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Both branches set the same input type from mIsShowPassword; they differ only in the
        // hint, which is cleared while the field has focus and restored when it loses focus.
        mUserPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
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

        // Show the note while the password has fewer than 6 characters
        mUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 3 characters show the note, while 0 or 6 and more hide it, so an empty
                // field shows no error.
                if (editable.length() > 0 && editable.length() < 6) {
                    mWrongPassword.setVisibility(View.VISIBLE);
                } else {
                    mWrongPassword.setVisibility(View.GONE);
                }

                // The eye toggle appears only once there is text to reveal.
                if (editable.length() > 0) {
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
            case R.id.back:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            case R.id.register_user:
                // Only the password is trimmed here; the presenter trims the name and e-mail
                // itself. Because of the trim, spaces do not count toward the 6-character minimum:
                // " abcde " becomes "abcde", length 5, and fails.
                mPresenter.registerUser(mSharedPreferences, mUserName.getText().toString(),
                        mUserEmail, mUserPassword.getText().toString().trim());
                break;
            case R.id.show_password:
                // Flips between masked and plain text and swaps the eye icon to match; the flag is
                // inverted afterwards, so this branch reads the old state.
                if (mIsShowPassword) {
                    mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mShowPassword.setImageResource(R.drawable.ic_eye_unpressed);
                } else {
                    mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    mShowPassword.setImageResource(R.drawable.ic_eye_pressed);
                }
                mIsShowPassword = !mIsShowPassword;
                mUserPassword.setSelection(mUserPassword.getText().length());
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(SignupDataContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Any exception from show or dismiss is swallowed, so a late call from the presenter
        // cannot crash the activity here.
        try {
            if (active) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Open the home page once the account and its interests are stored on the server
     */
    @Override
    public void openHomePage() {
        // Closes the dialog directly, without the try/catch that setLoadingIndicator uses.
        mProgressDialog.dismiss();
        // The presenter stores this flag as true before it sends the interests, so on the sign-up
        // path the token service is started.
        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin", false)) {
            // Send the Firebase token to the server
            startService(new Intent(this, SendTokenToServer.class));
        }
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // Clearing the task leaves HomeActivity alone on the back stack, so Back cannot return to
        // sign-up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMessage(int resId, int duration) {
        Toast.makeText(getApplicationContext(), getResources().getText(resId), duration).show();
    }

    @Override
    public void showWrong(boolean wrong) {
        // The false branch only restores the colours; whether the note is visible stays up to the
        // text watcher.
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
    protected void onStop() {
        super.onStop();
        // The presenter cancels its remote requests and removes the connection-class listener that
        // it registered when it was constructed.
        mPresenter.cancelRequests();
    }
}
