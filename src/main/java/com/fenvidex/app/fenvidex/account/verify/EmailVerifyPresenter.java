/*
 * Checks an email address and asks the server whether that user exists, then steers the view.
 * Unknown users go to the sign-up data page; known users have their interest count and user id
 * stored in shared preferences and go to the sign-in page. Each request is bracketed by bandwidth
 * sampling, and failures show a toast and are reported to Crashlytics. Construction registers a
 * connection class listener that cancelRequests later removes, and setupListeners must run after
 * construction so the view receives this presenter.
 */
package com.fenvidex.app.fenvidex.account.verify;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a presenter for retrieving data
 * and act as a link between the view and model layers
 */

public class EmailVerifyPresenter implements EmailContract.Presenter {

    private EmailContract.View mEmailView;

    private RemoteDataSource mRemoteDataSource;

    /**
     * A listener is registered for every presenter constructed; cancelRequests is the only place
     * in this class that removes it, and the activity calls that from onStop.
     */
    public EmailVerifyPresenter(RemoteDataSource remoteDataSource, EmailContract.View emailView) {
        mRemoteDataSource = remoteDataSource;
        mEmailView = emailView;

        // Register the listener tracking network bandwidth
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Hands this presenter to the view, so that the activity's verify click reaches verifyEmail.
     */
    void setupListeners() {
        mEmailView.setPresenter(this);
    }

    @Override
    public void verifyEmail(final SharedPreferences sharedPreferences, String userEmail) {
        // Invalid input, including null or empty text, only marks the field wrong and sends no
        // request; for example, "abc" fails the address pattern.
        if (isValidEmail(userEmail)) {
            // The wrong-address marker is cleared before the request, so a corrected address
            // removes an earlier red underline.
            mEmailView.showWrong(false);
            mEmailView.setLoadingIndicator(true);

            // start sampling checkuser API serverResponse time
            FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

            // Remote Server Request to CheckEmail
            mRemoteDataSource.checkUser(userEmail, new RemoteDataSourceContract.ResultCallback() {

                @Override
                public void onSuccess(JSONObject response) {
                    // stop sampling checkuser API serverResponse time
                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                    // The dialog is hidden before the response is parsed, so no outcome below
                    // leaves it showing.
                    mEmailView.setLoadingIndicator(false);
                    try {
                        if (response != null) {
                            // The code expects success equal to 1 and a datasets object holding
                            // userExist, plus interest and userId for existing users; any missing
                            // key throws JSONException and ends in the json_error message.
                            if (response.getInt("success") == 1) {
                                if (response.getJSONObject("datasets")
                                        .getInt("userExist") == 0) {

                                    // A userExist of 0 means no account: existinguser is stored as
                                    // false, and the sign-up data page opens with the typed
                                    // address.
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("com.fenvidex.app.fenvidex.existinguser", false);
                                    editor.apply();

                                    mEmailView.openSignUpdataPage();
                                } else {

                                    // Any nonzero userExist takes this branch. The user_exits
                                    // toast appears only when isskipped is true, but the stored
                                    // data and the sign-in navigation happen either way.
                                    if (sharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false)) {
                                        // Skipped users are told that the account already exists
                                        mEmailView.showMessage(R.string.user_exits, Toast.LENGTH_SHORT);
                                    }

                                    // If interest or userId is missing, getInt throws before apply
                                    // runs, so nothing from this branch is saved and the sign-in
                                    // page does not open.
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("com.fenvidex.app.fenvidex.interestscount",
                                            response.getJSONObject("datasets").
                                                    getInt("interest"));
                                    editor.putInt("com.fenvidex.app.fenvidex.userid",
                                            response.getJSONObject("datasets")
                                                    .getInt("userId"));

                                    editor.putBoolean("com.fenvidex.app.fenvidex.existinguser", true);
                                    editor.apply();

                                    mEmailView.openSignInPage();
                                }
                            } else {
                                // A success value other than 1 shows no_success and is logged as a
                                // non-fatal Crashlytics exception.
                                mEmailView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);

                                Crashlytics.log("verifyEmail success return null");
                                Crashlytics.logException(new Throwable("verifyEmail success return null"));
                            }
                        } else {
                            mEmailView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);

                            Crashlytics.log("verifyEmail response retun null");
                            Crashlytics.logException(new Throwable("verifyEmail response retun null"));
                        }
                    } catch (JSONException e) {
                        mEmailView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);

                        Crashlytics.log("verifyEmail json parsing error = " + e);
                        Crashlytics.logException(new Throwable("verifyEmail json parsing error = " + e));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Volley delivers network and server failures here: the dialog is hidden,
                    // sampling stops, and the error and the current bandwidth quality go to
                    // Crashlytics before the user sees no_success.
                    mEmailView.setLoadingIndicator(false);

                    FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                    // send Crashlytics non fatal log
                    Crashlytics.log("emailVerify Volleyerror = " + error);
                    Crashlytics.log("emailVerify network speed = " +
                            ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                    Crashlytics.logException(new Throwable("emailVerify Volleyerror = " + error));

                    mEmailView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                }
            });
        } else {
            mEmailView.showWrong(true);
        }
    }

    @Override
    public void cancelRequests() {
        // Stop the checkUser API serverRequest
        mRemoteDataSource.cancelApiRequests();

        // Stop the ConnectionClassManagers routine for detecting network bandwidth
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

    // Checks the user mail is properly enterd or not
    private static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty returns true for null as well as for empty text, so the matcher never
        // receives null.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS
                .matcher(target).matches();
    }


}
