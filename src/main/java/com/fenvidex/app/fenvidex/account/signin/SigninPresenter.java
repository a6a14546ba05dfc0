/*
 * Signs a user in with email and password. signinUser checks that both fields are non-empty and
 * that the password has at least six characters. It then sends the trimmed email and a Base64 form
 * of the password as JSON through RemoteDataSource.userLogin. If the password matched, it writes
 * the signed-in state to the given SharedPreferences and asks the view to open the home page; any
 * other outcome shows a message on the view, and server, parsing and network failures are also
 * logged to Crashlytics. The constructor registers an application-wide connection-class listener
 * that cancelRequests removes, and setupListeners must run after construction so that the view
 * holds this presenter.
 */
package com.fenvidex.app.fenvidex.account.signin;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninPresenter implements SigninContract.Presenter {

    /**
     * Both collaborators are set once in the constructor and never reassigned.
     */
    private RemoteDataSource mRemoteDataSource;
    private SigninContract.View mSigninView;

    @Inject
    public SigninPresenter(@NonNull RemoteDataSource remoteDataSource,
                          @NonNull SigninContract.View signinView) {
        mRemoteDataSource = remoteDataSource;
        mSigninView = signinView;
        // The matching removal of this listener happens in cancelRequests.
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Called after construction to register this presenter with its view.
     */
    @Inject
    void setupListeners() {
        mSigninView.setPresenter(this);
    }

    @Override
    public void signinUser(final SharedPreferences sharedPreferences, final String email,
                           String password) {

        // Emptiness is checked before length, so an empty password shows the all-fields message
        // rather than the invalid-password one. A null email or password throws
        // NullPointerException inside validateFields.
        if (validateFields(email) && validateFields(password)) {

            if (validatePassword(password)) {

                // Progress is shown and any earlier wrong-password state is cleared before the
                // request goes out.
                mSigninView.setLoadingIndicator(true);
                mSigninView.showWrong(false);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userEmail", email.trim());
                    // The password is sent Base64-encoded, e.g. "secret1" becomes "c2VjcmV0MQ==";
                    // NO_WRAP output has no whitespace, so trim only changes anything if encoding
                    // failed and the raw password came back.
                    jsonObject.put("userPassword", encodeToBase64(password).trim());
                    // Sampling spans the request, and both callbacks stop it, so the bandwidth
                    // reading covers this call.
                    FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
                    mRemoteDataSource.userLogin(jsonObject, new RemoteDataSourceContract.ResultCallback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                            mSigninView.setLoadingIndicator(false);

                            if (result != null) {
                                try {

                                    // Only success == 1 together with datasets.passwordMatched ==
                                    // true counts as a sign-in. A missing key throws JSONException
                                    // and falls to the catch below, which shows json_error.
                                    if (result.getInt("success") == 1) {
                                        if (result.getJSONObject("datasets").getBoolean("passwordMatched")) {
                                            // loggedin is set and the skip and guest flags are
                                            // cleared. The email and the server's userName are
                                            // stored trimmed. apply queues the write before
                                            // openHomePage runs.
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", true);
                                            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
                                            editor.putBoolean("com.fenvidex.app.fenvidex.wasuserguest", false);
                                            editor.putString("com.fenvidex.app.fenvidex.useremail", email.trim());
                                            editor.putString("com.fenvidex.app.fenvidex.username", result.getJSONObject("datasets").getString("userName").trim());
                                            editor.apply();
                                            mSigninView.openHomePage();
                                        } else {
                                            // The server answered but the password did not match,
                                            // so the view shows its wrong-credentials state
                                            // instead of a toast.
                                            mSigninView.showWrong(true);
                                        }
                                    } else {
                                        Crashlytics.log("signinUser success return zero");
                                        Crashlytics.logException(new Throwable("signinUser success return zero"));
                                        mSigninView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    Crashlytics.log("signinUser json parsing error = " + e);
                                    Crashlytics.logException(new Throwable("signinUser json parsing error = " + e));
                                    mSigninView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                                }

                            } else {
                                Crashlytics.log("signinUser response null");
                                Crashlytics.logException(new Throwable("signinUser response null"));
                                mSigninView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                            }
                        }

                        // Network failures reuse the json_error message, and the current bandwidth
                        // quality is logged together with the error.
                        @Override
                        public void onError(VolleyError error) {
                            mSigninView.setLoadingIndicator(false);
                            FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                            Crashlytics.log("signinUser Volleyerror = " + error);
                            Crashlytics.log("signinUser network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                            Crashlytics.logException(new Throwable("signinUser Volleyerror = " + error));
                            mSigninView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        }
                    });

                } catch (JSONException e) {
                    // Reached only if building the request body fails; sampling has not started
                    // and no request is sent.
                    e.printStackTrace();
                }
            } else {
                mSigninView.showMessage(R.string.invalidpassword, Toast.LENGTH_LONG);
            }
        } else {
            mSigninView.showMessage(R.string.allfileds, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void cancelRequests() {
        // Cancels pending API requests and removes the listener registered in the constructor.
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }


    private boolean validatePassword(String password) {
        // Length counts UTF-16 chars, so "abc12" (5) fails and "abc123" (6) passes.
        return password.length() >= 6;
    }

    private String encodeToBase64(String input) {
        try {
            // If UTF-8 were unsupported, the original input would be returned unchanged.
            input = Base64.encodeToString(input.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return input;
    }

    private boolean validateFields(String string) {
        // True for any non-empty string, e.g. "" gives false and " " gives true, since whitespace
        // is not trimmed here.
        return string.length() != 0 || !string.equals("");
    }
}
