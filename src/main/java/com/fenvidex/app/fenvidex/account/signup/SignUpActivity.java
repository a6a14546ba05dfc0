/*
 * Sign-up screen offering Google, Facebook, email and guest entry. onCreate binds the views,
 * builds the Dagger component that injects the presenter, sets up the Google helper and registers
 * a Facebook callback. onClick records the chosen LoginVia and starts the matching flow. Results
 * from the sign-in activities return through onActivityResult to the presenter and to the Facebook
 * callback manager. The presenter drives the view methods here to show progress and messages, open
 * the home or verify screens, and log out. mLoginVia is shared state: it picks the progress text,
 * is saved under the loginvia preference, and decides which provider logoutUser signs out of.
 */
package com.fenvidex.app.fenvidex.account.signup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.verify.EmailVerifyActivity;
import com.fenvidex.app.fenvidex.fcm.SendTokenToServer;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.util.GoogleAPIHelper;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity
        implements View.OnClickListener, SignUpContract.View {

    @BindView(R.id.background_image) ImageView mSignupBackgroundImage;
    @BindView(R.id.facebook_sign_in_button) LoginButton mFacebookSignInButton;
    @BindView(R.id.skip_login) LinearLayout mSkip;

    private ProgressDialog mProgressDialog;
    private GoogleAPIHelper mGoogleAPIHelper;
    private CallbackManager mCallbackManager;
    private SharedPreferences.Editor mEditor;
    /**
     * Defaults to FACEBOOK until a button sets it, so logoutUser and the saved loginvia value
     * assume Facebook if nothing was clicked.
     */
    private LoginVia mLoginVia = LoginVia.FACEBOOK;
    private SharedPreferences mSharedPreferences;
    /**
     * mSignUpPresenter is filled by injection, while mPresenter, which every call here uses, stays
     * null until setPresenter runs.
     */
    @Inject SignUpPresenter mSignUpPresenter;
    private SignUpContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        ButterKnife.bind(SignUpActivity.this);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        // Must exist before registerCallback below and before any onActivityResult, which forwards
        // Facebook results to it.
        mCallbackManager = CallbackManager.Factory.create();

        mProgressDialog = new ProgressDialog(SignUpActivity.this);
        // Back cannot dismiss the dialog; within this class only setLoadingIndicator(false) hides
        // it.
        mProgressDialog.setCancelable(false);

        UtilsFunctions.trackScreenView("SignUpActivity", this);

        // Injection must happen before any presenter use. build throws IllegalStateException if
        // either dependency is missing.
        DaggerSignUpPresenterComponent.builder()
                .signupViewModule(new SignupViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                .build().inject(this);

        mGoogleAPIHelper = new GoogleAPIHelper(SignUpActivity.this, this);

        // The guest button is hidden only when the user already skipped and a non-zero user id is
        // stored, e.g. isskipped=true with userid=42 hides it, while userid=0 shows it.
        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false) && mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0) != 0) {
            mSkip.setVisibility(View.INVISIBLE);
        } else {
            mSkip.setVisibility(View.VISIBLE);
        }

        mFacebookSignInButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        // Facebook login results arrive here after onActivityResult forwards them to
        // mCallbackManager.
        mFacebookSignInButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Progress is turned off before the profile request, so no dialog is shown while
                // the Graph call runs.
                setLoadingIndicator(false);

                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object,
                                                    GraphResponse response) {

                                // A null profile object means the Graph call returned no data; the
                                // user sees loginfailed and the Facebook session is logged out.
                                if (object != null) {
                                    mPresenter.handleFaceBookSignInResult(mSharedPreferences, object);
                                } else {
                                    showMessage(R.string.loginfailed, Toast.LENGTH_SHORT);
                                    LoginManager.getInstance().logOut();
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                // Requests only these profile fields; picture.type(large) asks for the large
                // picture.
                parameters.putString("fields", "id,name,email,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                setLoadingIndicator(false);
            }

            @Override
            public void onError(FacebookException error) {
                setLoadingIndicator(false);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.google_login:

                // Sign-in needs a connected Google client. Otherwise the helper is rebuilt and no
                // sign-in starts on this tap.
                if (mGoogleAPIHelper.isConnected()) {
                    mLoginVia = LoginVia.GOOGLE;
                    // If an earlier Google login is recorded, the account is signed out and the
                    // flag cleared first, so sign-in starts from a signed-out state.
                    if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isgooglelogin", false)) {
                        Auth.GoogleSignInApi.signOut(mGoogleAPIHelper.getGoogleApiClient()).setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status googleStatus) {
                                Log.d("SignUpActivity", googleStatus.getStatus().toString());
                                mEditor = mSharedPreferences.edit();
                                mEditor.putBoolean("com.fenvidex.app.fenvidex.isgooglelogin", false);
                                mEditor.apply();
                                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleAPIHelper.getGoogleApiClient());
                                // Request code 101 comes back through onActivityResult, which
                                // passes it on to the presenter.
                                startActivityForResult(signInIntent, 101);
                            }
                        });
                    } else {
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleAPIHelper.getGoogleApiClient());
                        startActivityForResult(signInIntent, 101);
                    }
                } else {
                    try {
                        mGoogleAPIHelper = new GoogleAPIHelper(getApplicationContext(), this);
                    } catch (IllegalStateException e) {
                        // If building the new helper throws IllegalStateException, the current
                        // client is released from this activity and disconnected.
                        mGoogleAPIHelper.getGoogleApiClient().stopAutoManage(SignUpActivity.this);
                        mGoogleAPIHelper.getGoogleApiClient().disconnect();
                    }
                }
                break;
            case R.id.facebook_login:
                // An existing Facebook token is logged out so that the LoginButton starts a new
                // login instead of keeping the old session.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                mLoginVia = LoginVia.FACEBOOK;
                // The facebook_login view triggers the bound LoginButton, whose callback was
                // registered in onCreate.
                mFacebookSignInButton.performClick();
                break;
            case R.id.email_login:
                mLoginVia = LoginVia.EMAIL;
                openVerifyEmail();
                break;
            case R.id.skip_login:
                mLoginVia = LoginVia.SKIP;
                // mLoginVia is set before the presenter call so that the progress dialog shows the
                // guest message.
                mPresenter.addGuestUser(mSharedPreferences);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The presenter gets every result, and mCallbackManager is also given it for the Facebook
        // callback registered in onCreate.
        mPresenter.resultCallback(mSharedPreferences, requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending presenter requests are cancelled whenever the screen stops, including after it
        // opens the home or verify screens.
        mPresenter.cancelRequests();
    }

    @Override
    public void setLoadingIndicator(boolean isActive) {
        try {
            if (isActive) {
                // Only the guest flow gets its own message; every other login method shows the
                // registering text.
                if (mLoginVia == LoginVia.SKIP) {
                    mProgressDialog.setMessage(getResources().getString(R.string.registerguestmessage));

                } else {
                    mProgressDialog.setMessage(getResources().getString(R.string.registeringmessage));
                }
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void openHomePage() {

        mEditor = mSharedPreferences.edit();
        // Saved as the enum name, e.g. LoginVia.GOOGLE is stored as "GOOGLE".
        mEditor.putString("com.fenvidex.app.fenvidex.loginvia", String.valueOf(mLoginVia));
        mEditor.apply();

        // The token service starts only when the loggedin preference is true.
        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.loggedin", false)) {

            startService(new Intent(SignUpActivity.this, SendTokenToServer.class));
        }

        Intent mainIntent = new Intent(getApplicationContext(), HomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and everything below it, so Back from home
        // does not return here.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }

    public void openVerifyEmail() {
        // Unlike openHomePage, this keeps the sign-up screen on the back stack and does not start
        // the token service.
        mEditor = mSharedPreferences.edit();
        mEditor.putString("com.fenvidex.app.fenvidex.loginvia", String.valueOf(mLoginVia));
        mEditor.apply();
        Intent verifyIntent = new Intent(getApplicationContext(), EmailVerifyActivity.class);
        startActivity(verifyIntent);
    }

    @Override
    public void showMessage(int message, int duration) {
        // message is a string resource id, shown with the application context.
        Toast.makeText(getApplicationContext(), message, duration).show();
    }

    @Override
    public void logoutUser() {
        // Only the Google branch waits for a callback, clearing loggedin and isskipped after
        // sign-out succeeds; the other branches clear them at once.
        if (mLoginVia == LoginVia.GOOGLE) {
            // ResolvingResultCallbacks is built with this activity and request code 0 for
            // resolving a failed status.
            Auth.GoogleSignInApi.signOut(mGoogleAPIHelper.getGoogleApiClient()).setResultCallback(new ResolvingResultCallbacks<Status>(this, 0) {
                @Override
                public void onSuccess(@NonNull Status status) {
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", false );
                    editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
                    editor.apply();
                }

                @Override
                public void onUnresolvableFailure(@NonNull Status status) {

                }
            });
        } else if (mLoginVia == LoginVia.FACEBOOK) {
            // Preferences are cleared right after the Facebook session is logged out.
            LoginManager.getInstance().logOut();
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", false );
            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", false );
            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
            editor.apply();
        }
    }

    @Override
    public void setPresenter(SignUpContract.Presenter presenter) {
        // This is the only place mPresenter is assigned; the presenter calls in this class throw
        // NullPointerException if it never runs.
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Google client from auto-management by this activity and disconnects it; if
        // onClick replaced the helper, the replacement's client is the one released.
        mGoogleAPIHelper.getGoogleApiClient().stopAutoManage(SignUpActivity.this);
        mGoogleAPIHelper.getGoogleApiClient().disconnect();
    }
}
