package com.fenvidex.app.fenvidex.account.verify;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.signin.SigninActivity;
import com.fenvidex.app.fenvidex.account.signupdata.SignupDataActivity;

/**
 * Displays the email input page where user can enter their email
 */

public class EmailVerifyActivity extends AppCompatActivity
        implements EmailContract.View, View.OnClickListener {

    /**
     * Filled by inject() in onCreate. It is the same object that calls setPresenter and so fills
     * mPresenter.
     */
    EmailVerifyPresenter mEmailVerifyPresenter;

    @BindView(R.id.user_email)
    EditText mUserEmail;
    @BindView(R.id.wrong_email)
    TextView mWrongEmail;
    @BindView(R.id.edittext_underline)
    LinearLayout mUnderLine;

    private ProgressDialog mProgressDialog;
    /**
     * Set through setPresenter during injection. onClick and onStop use it, so injection in
     * onCreate must come first.
     */
    private EmailContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);

        // Must run before injection and before the focus request below, which use the bound views.
        ButterKnife.bind(this);

        // Dependency Injection using Dagger2
        DaggerEmailVerifyPresenterComponent.builder()
                .emailViewModule(new EmailViewModule(this))
                .remoteDataSourceComponent(
                        FenvidexApplication.getInstance().providesRemoteDataSource())
                .build()
                .inject(this);

        mUserEmail.requestFocus();
        // Display the Softkeyboard automatically when EmailVerifyPage open
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the back button hides
        // it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Setup progress dialog options
        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a check runs; only
        // setLoadingIndicator(false) and the page openers hide it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.verifyuser));
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Any exception from showing or dismissing is swallowed, so a callback arriving in a bad
        // window state cannot crash the activity.
        try {
            if (active) {
                // show the progress dialog while REST Api is processing
                mProgressDialog.show();
            } else {
                // hide the progressdialog once succesfully recieve REST Api response
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // Errors while showing or dismissing the dialog are ignored
        }
    }

    @Override
    public void openSignUpdataPage() {
        // Hide the progressdialog while opening toward SignupDataActivity
        mProgressDialog.dismiss();

        Intent intent = new Intent(getApplicationContext(), SignupDataActivity.class);
        // Sends the same trimmed text that verifyEmail validated.
        intent.putExtra("com.fenvidex.app.fenvidex.useremail", mUserEmail.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void openSignInPage() {
        // Hide the progressdialog while opening toward SigninActivity
        mProgressDialog.dismiss();

        Intent intent = new Intent(getApplicationContext(), SigninActivity.class);
        intent.putExtra("com.fenvidex.app.fenvidex.useremail", mUserEmail.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void showMessage(int message, int length) {
        Toast.makeText(getApplicationContext(), getResources().getText(message),
                length).show();
    }

    @Override
    public void showWrong(boolean wrong) {
        if (wrong) {
            // Improper email entered by user
            // color the underline of edittext as red
            mWrongEmail.setVisibility(View.VISIBLE);
            mUnderLine.setBackgroundColor(ContextCompat.getColor(this,
                    R.color.wrongtext));
        } else {
            mWrongEmail.setVisibility(View.GONE);
            mUnderLine.setBackgroundColor(ContextCompat.getColor(this,
                    R.color.edittext_bottom_color));
        }
    }

    @Override
    protected void onStop() {
        // Also unregisters the bandwidth listener that the presenter registered in its
        // constructor.
        super.onStop();
        // stop currently running REST api requests
        mPresenter.cancelRequests();
    }

    @Override
    public void setPresenter(EmailContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify:
                // Only this click path starts a check. The email is trimmed before it is
                // validated.
                mPresenter.verifyEmail(FenvidexApplication.getInstance().provideSharedPreferences(),
                        mUserEmail.getText().toString().trim());
                break;
            case R.id.back:
                // Hide the Softkeyboard when user navigates to upper page
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard was forced up in onCreate; it is hidden, if still shown, before the
                // page finishes.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            default:
                break;
        }
    }
}
