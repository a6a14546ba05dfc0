/*
 * Drives the forgot-password request. requestOTP checks the email locally, and only a valid one is
 * sent with the OTP to the remote data source as a JSON body. The asynchronous callback turns the
 * reply into one view action: opening the reset page when the reply's success field is 1, or a
 * short toast for a zero, a missing field, a null reply or a network error, each failure also
 * being logged to Crashlytics. The view and data source arrive through the constructor, and
 * setupListeners must run afterwards so the view holds this presenter.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI {@link ForgotActivity}, retrieves the data and updates the
 * UI as required.
 * Since the dependencies are provided as constructor arguments of this class,
 * to provide the instances of this class Dagger uses the {@link ForgotPresenter_Factory}
 */
public class ForgotPresenter implements ForgotContract.Presenter {
    private RemoteDataSource mRemoteDataSource;

    private ForgotContract.View mForgotView;

    @Inject
    public ForgotPresenter(RemoteDataSource mRemoteDataSource, ForgotContract.View mForgotView) {
        this.mRemoteDataSource = mRemoteDataSource;
        this.mForgotView = mForgotView;
    }

    /**
     * Hands this presenter to its view; ForgotPresenter_MembersInjector calls it right after the
     * factory builds the instance.
     */
    void setupListeners() {
        mForgotView.setPresenter(this);
    }

    @Override
    public void requestOTP(String userEmail, int otp) {
        // Check whether the email is valid or not
        if (isValidEmail(userEmail)) {
            // Clears any earlier invalid-email mark; the loading indicator then stays on until one
            // of the callback branches below turns it off.
            mForgotView.showWrong(false);
            mForgotView.setLoadingIndicator(true);
            // Data to be passed in the volley post request
            JSONObject jsonParam = new JSONObject();
            // A JSONException here is only printed, so the request still goes out with whatever
            // keys were put before it.
            try {
                jsonParam.put("userEmail", userEmail);
                jsonParam.put("otp", otp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The call is asynchronous: requestOTP returns at once, and the view changes only from
            // these callbacks.
            mRemoteDataSource.requestOtp(jsonParam, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Dismissed first, so the indicator closes whichever branch follows.
                    mForgotView.setLoadingIndicator(false);
                    if(null != response) {
                        try {
                            // Only a success value of exactly 1 opens the reset page.
                            // {"success":0} shows no_success, and a reply without the key makes
                            // getInt throw JSONException and shows json_error.
                            if(response.getInt("success") == 1) {
                                mForgotView.openResetPage();
                            } else {
                                Crashlytics.log("requestOtp success return zero");
                                Crashlytics.logException(new Throwable("requestOtp success return zero"));
                                mForgotView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            }
                        } catch(JSONException e) {
                           Crashlytics.log("requestOtp json parsing error = " + e);
                           Crashlytics.logException(new Throwable("requestOtp json parsing error = " + e));
                           mForgotView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        }
                    } else {
                        Crashlytics.log("requestOtp response return null");
                        Crashlytics.logException(new Throwable("requestOtp response return null"));
                        mForgotView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Crashlytics.log("requestOtp VolleyError = " + error);
                    Crashlytics.logException(new Throwable("requestOtp VolleyError = " + error));
                    // Network failures reuse the no_success message that a zero success value
                    // shows.
                    mForgotView.setLoadingIndicator(false);
                    mForgotView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                }
            });
        } else {
            // For an invalid email, no request is sent and the loading indicator is never shown.
            mForgotView.showWrong(true);
        }
    }

    @Override
    public void cancelRequests() {
        mRemoteDataSource.cancelApiRequests();
    }

    /**
     * Check if it is valid email ID
     * @return  true if it is valid email else false
     */
    private static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
