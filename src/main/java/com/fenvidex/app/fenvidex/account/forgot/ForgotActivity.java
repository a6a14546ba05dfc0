/*
 * Forgot-password screen: it shows the email passed in the launch intent, creates a six-digit code
 * once per activity, and on request hands email and code to the presenter. The presenter answers
 * through the View methods for the progress dialog, error styling, messages and opening the reset
 * page. The same code goes to ResetPasswordActivity along with the email. Pending requests are
 * cancelled when the screen stops.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.reset.ResetPasswordActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;

import java.security.SecureRandom;
import java.util.Random;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener,ForgotContract.View {

    @BindView(R.id.user_email)
    TextView mUserEmail;
    @BindView(R.id.wrong_email)
    TextView mWrongEmail;
    @BindView(R.id.edittext_underline)
    LinearLayout mUnderLine;

    /**
     * Filled by the Dagger component in onCreate; clicks use mPresenter, the one stored by
     * setPresenter.
     */
    ForgotPresenter mForgotPresenter;
    private ForgotContract.Presenter mPresenter;
    private ProgressDialog mProgressDialog;

    /**
     * Created once per activity instance, so a recreated activity gets a new code.
     */
    private int otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot);
        ButterKnife.bind(this);

        UtilsFunctions.trackScreenView("ForgotActivity",this);

        // Injection runs after the views are bound and needs the application's remote data source
        // component to exist.
        DaggerForgotPresenterComponent.builder()
                .forgotViewModule(new ForgotViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .build()
                .inject(this);

        Intent intent = getIntent();
        mUserEmail.setText(intent.getStringExtra("com.fenvidex.app.fenvidex.useremail"));

        // Six-digit value from 100000 to 999999 inclusive.
        otp = randInt(100000,999999);

        mProgressDialog = new ProgressDialog(ForgotActivity.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.forgot_request));
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Exceptions from showing or dismissing the dialog are swallowed, so a call after the
        // window is gone has no effect.
        try{
            if(active) mProgressDialog.show();
            else mProgressDialog.dismiss();
        } catch (Exception ex){}
    }

    @Override
    public void openResetPage() {
        mProgressDialog.dismiss();

        Intent intent = new Intent(getApplicationContext(),ResetPasswordActivity.class);
        intent.putExtra("com.fenvidex.app.fenvidex.useremail",mUserEmail.getText().toString().trim());
        // The reset page receives, as an int extra, the same code that was sent with requestOTP.
        intent.putExtra("com.fenvidex.app.fenvidex.otp",otp);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMessage(@StringRes int resId, int duration) {
        Toast.makeText(getApplicationContext(), getResources().getText(resId), duration).show();
    }

    @Override
    public void showWrong(boolean isWrong) {
        // The error state shows the message and turns the underline to the wrongtext color; false
        // hides the message and restores the normal color.
        if (isWrong){
            mWrongEmail.setVisibility(View.VISIBLE);
            mUnderLine.setBackgroundColor(ContextCompat.getColor(this,R.color.wrongtext));
        }
        else {
            mWrongEmail.setVisibility(View.GONE);
            mUnderLine.setBackgroundColor(ContextCompat.getColor(this,R.color.edittext_bottom_color));
        }
    }


    @Override
    public void setPresenter(ForgotContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.request_otp:
                // The trimmed email and the code from onCreate go to the presenter; mPresenter
                // must have been set through setPresenter by then.
                mPresenter.requestOTP(mUserEmail.getText().toString().trim(),otp);
                break;
            // Hides the soft keyboard before finishing.
            case R.id.back:
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
        }
    }

    /**
     * nextInt(max - min + 1) yields 0 to max - min, so randInt(100000, 999999) gives 0 to 899999
     * plus 100000, always six digits. Requires max >= min and a range that fits in an int.
     */
    public int randInt(int min, int max) {
        // Usually this can be a field rather than a method variable
        Random rand = new SecureRandom();
        // nextInt is normally exclusive of the top value, so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels presenter requests whenever the screen stops, so results do not arrive for a
        // stopped activity.
        mPresenter.cancelRequests();
    }

}
