/*
 * Drives the password-reset screen: it checks the code the user typed against the token sent by
 * email, then checks the new password and sends it to the server. All screen updates, such as
 * error flags, the spinner, toasts and navigation, go back through the view. The view and the
 * remote data source are given in the constructor and kept for the presenter's life.
 * setupListeners must run before the view can call the presenter, because that is where the view
 * receives this instance. The password goes out Base64-encoded next to the trimmed email, and the
 * server reply decides whether the home page opens or a toast is shown.
 */
package com.fenvidex.app.fenvidex.account.reset;

import android.util.Base64;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.crashlytics.android.Crashlytics;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to handle pw resetting function of Fenvidex Application
 * Email will be sent to user email and he have to enter it as OTP
 */
public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    private ResetPasswordContract.View mResetView;

    /**
     * Sends the reset request and cancels pending API requests.
     */
    private RemoteDataSource mRemoteDataSource;

    public ResetPasswordPresenter(RemoteDataSource remoteDataSource, ResetPasswordContract.View resetView) {
        mRemoteDataSource = remoteDataSource;
        mResetView = resetView;
    }

    /**
     * Registers this presenter with its view; the members injector calls this right after
     * construction, so the view holds the same instance that the factory returns.
     */
    void setupListeners() {
        mResetView.setPresenter(this);
    }

    /**
     * Compare user entered OTP to email sent OTP
     *
     * @param emailToken
     * @param userOTP
     * @return
     */
    @Override
    public boolean compareOTP(String emailToken, String userOTP) {
        // Empty input fails before any comparison; a null userOTP or emailToken throws
        // NullPointerException.
        if (validateFields(userOTP)) {
            mResetView.showOTP(false);
            // Both sides are trimmed, so a token " 4821 " matches typed "4821"; the comparison is
            // still case-sensitive.
            if (emailToken.trim().equals(userOTP.trim())) {
                mResetView.showOTP(false);
                return true;
            } else {
                mResetView.showOTP(true);
                return false;
            }
        } else {
            mResetView.showOTP(true);
            return false;
        }
    }

    /**
     * Reset the user entered password after server validation
     *
     * @param userEmail,userPassword
     */
    @Override
    public void resetPassword(String userEmail, String userPassword) {
        // Passwords shorter than six characters stop here: "abc12" (5 chars) shows the
        // wrong-password flag and sends nothing, while "abc123" (6 chars) goes on.
        if (validatePassword(userPassword)) {
            mResetView.showWrong(false);
            mResetView.setLoadingIndicator(true);
            JSONObject object = new JSONObject();
            try {
                object.put("userEmail", userEmail.trim());
                // Only the email is trimmed; the password is encoded as given, so surrounding
                // spaces become part of the encoded value, e.g. "secret" is sent as "c2VjcmV0".
                object.put("userPassword", encodeToBase64(userPassword).trim());
            } catch (JSONException e) {
                // A failed put is only printed; the request is still sent with whatever fields
                // were added.
                e.printStackTrace();
            }
            // Both callbacks turn the spinner off, so it does not stay up after the request ends
            // either way.
            mRemoteDataSource.resetPassword(object, new RemoteDataSourceContract.ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    mResetView.setLoadingIndicator(false);
                    if (response != null) {
                        try {
                            // Only success == 1 counts; any other value is logged and shown as a
                            // no-success toast, and a missing success or userName key lands in the
                            // JSONException branch.
                            if (response.getInt("success") == 1) {
                                mResetView.openHomePage(response.getString("userName"));
                            } else {
                                Crashlytics.log("resetPassword success " + "return " + "zero");
                                Crashlytics.logException(new
                                        Throwable("resetPassword success " + "return " + "zero"));
                                mResetView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            Crashlytics.log("resetPassword json parsing error = " + e);
                            Crashlytics.logException(new Throwable("resetPassword json parsing error " + "= " + e));
                            mResetView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        }
                    } else {
                        Crashlytics.log("resetPassword response return null");
                        Crashlytics.logException(new
                                Throwable("resetPassword response return null"));
                        mResetView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onError(VolleyError errorMessage) {
                    // A network or server error is logged and shown with the same toast as a zero
                    // success value.
                    Crashlytics.log("resetResponse Volleyerror = " + errorMessage);
                    Crashlytics.logException(new Throwable("resetResponse Volleyerror = " + errorMessage));
                    mResetView.setLoadingIndicator(false);
                    mResetView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                }
            });
        } else {
            mResetView.showWrong(true);
        }
    }

    @Override
    public void cancelRequests() {
        mRemoteDataSource.cancelApiRequests();
    }

    /**
     *  Validate user entered password
     * @param password
     * @return
     */
    private boolean validatePassword(String password) {
        // Counts chars, not bytes; a null password throws NullPointerException.
        return password.length() >= 6;
    }

    /**
     *  Encode user password to bas64
     * @param data
     * @return
     */
    private String encodeToBase64(String data) {
        try {
            // NO_WRAP keeps the output on one line, so the JSON field carries no embedded newline;
            // if UTF-8 were unsupported the plain input would be returned unchanged.
            data = Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     *  Validate user OTP entered needs to change
     * @param field
     * @return
     */
    private boolean validateFields(String field) {
        // Returns false only for an empty string; whitespace-only input such as " " passes and is
        // then compared after trimming.
        return !(field.length() == 0 || field.equals(""));
    }
}
