/*
 * Signs up a new user in two network steps. registerUser validates the fields, posts the account
 * as JSON and, on success, stores the login in SharedPreferences. addUserInterets then reads every
 * category id from Realm in an async transaction, saves the ids locally on the main thread and
 * sends them comma-joined to the server; only that reply's success opens the home page. Each
 * request starts bandwidth sampling and each of its callbacks stops it. Failed replies are logged
 * to Crashlytics, and all but the interests network error also show a message.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSource;
import com.fenvidex.app.fenvidex.model.source.remote.RemoteDataSourceContract;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.crashlytics.android.Crashlytics;
import com.facebook.network.connectionclass.ConnectionClassManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the e-mail sign-up screen: creates the account of a new e-mail address with the
 * typed name and password, then gives the new user every category as interests.
 */
public class SignupDataPresenter implements SignupDataContract.Presenter {

    private SignupDataContract.View mSignupDataView;

    private RemoteDataSource mRemoteDataSource;

    /**
     * Created here rather than injected; it is used only to store the interests locally.
     */
    private LocalDataSource mLocalDataSource;

    public SignupDataPresenter(RemoteDataSource remoteDataSource, SignupDataContract.View signupDataView) {
        mRemoteDataSource = remoteDataSource;
        mSignupDataView = signupDataView;
        mLocalDataSource = new LocalDataSource();
        // Paired with removeConnectionClassListener in cancelRequests.
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    /**
     * Hands this presenter to the view; until this runs, the view's mPresenter stays null.
     */
    void setupListeners() {
        mSignupDataView.setPresenter(this);
    }

    @Override
    public void registerUser(final SharedPreferences sharedPreferences, final String userName,
                             final String userEmail, String userPassword) {
        // The blank check comes first: "   " trims to empty and gets the all-fields message. The
        // password arrives already trimmed from the activity.
        if (!validateFields(userName) || !validateFields(userPassword)) {
            mSignupDataView.showMessage(R.string.allfileds, Toast.LENGTH_LONG);
            return;
        }
        // The length check runs only after the blank check: "abcde" (5) marks the field wrong,
        // while "abcdef" passes.
        if (!validatePassword(userPassword)) {
            mSignupDataView.showWrong(true);
            return;
        }
        // Clears any earlier wrong state before showing the non-cancelable dialog.
        mSignupDataView.showWrong(false);
        mSignupDataView.setLoadingIndicator(true);

        JSONObject object = new JSONObject();
        // A JSONException is only printed; the request still goes out with whatever fields were
        // added before it.
        try {
            object.put("userName", userName.trim());
            object.put("userEmail", userEmail.trim());
            // Sends the Base64 of the UTF-8 bytes, e.g. "abc" becomes "YWJj".
            object.put("userPassword", encodeToBase64(userPassword).trim());
            object.put("userLocation", FenvidexApplication.getInstance().getCountryCode());
            object.put("userDeviceModel", Build.BRAND + "," + Build.MODEL + "," + Build.ID);
            object.put("userAndroidOS", UtilsFunctions.androidVersion());
            object.put("userRefferalCode", "");
            // Both values are read with defaults, false and 0, which apply when the keys were
            // never written.
            object.put("userGuest", sharedPreferences.getBoolean("com.fenvidex.app.fenvidex.wasuserguest", false));
            object.put("userId", sharedPreferences.getInt("com.fenvidex.app.fenvidex.lastuserid", 0));
            object.put("userNetwork", FenvidexApplication.getInstance().getCarrierName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Start the sampling to the connection bandwidth
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        // Sampling started just above is stopped in both callbacks.
        mRemoteDataSource.userSignUp(object, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                //Stop the sampling of the network bandwidth
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                mSignupDataView.setLoadingIndicator(false);

                if (response != null) {
                    try {
                        // Only success == 1 counts; any other number is treated as a failure, and
                        // a missing key goes to the JSONException branch.
                        if (response.getInt("success") == 1) {
                            // The userId lookup runs before apply(), so a reply without
                            // datasets.userId throws before any preference is written and shows
                            // the JSON error.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", true);
                            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
                            editor.putString("com.fenvidex.app.fenvidex.username", userName.trim());
                            editor.putString("com.fenvidex.app.fenvidex.useremail", userEmail.trim());
                            editor.putString("com.fenvidex.app.fenvidex.userprofilephoto", "");
                            // The interest count comes from an integer resource, not from the
                            // number of categories actually sent.
                            editor.putInt("com.fenvidex.app.fenvidex.interestscount", FenvidexApplication.getInstance().getApplicationContext().getResources().getInteger(R.integer.interestscount));
                            editor.putInt("com.fenvidex.app.fenvidex.userid", response.getJSONObject("datasets").getInt("userId"));
                            editor.apply();
                            // The loading indicator was hidden above; sendUserInterests shows it
                            // again for the second request.
                            addUserInterets(response.getJSONObject("datasets").getInt("userId"));
                        } else {
                            Crashlytics.log("registerUser success return zero");
                            Crashlytics.logException(new Throwable("registerUser success return zero"));
                            mSignupDataView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        Crashlytics.log("registerUser json parsing error = " + e);
                        Crashlytics.logException(new Throwable("registerUser json parsing error = " + e));
                        mSignupDataView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                    }
                } else {
                    Crashlytics.log("registerUser response return null");
                    Crashlytics.logException(new Throwable("registerUser response return null"));
                    mSignupDataView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(VolleyError error) {
                mSignupDataView.setLoadingIndicator(false);
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                // Picks the message by current connectivity: with no network the user sees
                // no_network, and otherwise any error is reported as a timeout, whatever its
                // cause.
                if (!UtilsFunctions.isNetworkAvailable())
                    mSignupDataView.showMessage(R.string.no_network, Toast.LENGTH_SHORT);
                else
                    mSignupDataView.showMessage(R.string.request_timeout, Toast.LENGTH_SHORT);

                Crashlytics.log("registerUser volleyerror = " + error);
                Crashlytics.log("registerUser network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("registerUser volleyerror = " + error));
            }
        });
    }

    /**
     * Stores every category as the new user's interests, then sends them to the server.
     */
    private void addUserInterets(final int mUserId) {

        // Filled inside execute during the async transaction and read again in onSuccess after the
        // transaction ends.
        final ArrayList<Integer> interestItemses = new ArrayList<>();
        // executeTransactionAsync runs execute off the calling thread and delivers onSuccess back
        // on it, so the interests request starts only after the Realm reads finish.
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Sorted by categoryId, so the ids go out in ascending order: categories 5, 1 and
                // 2 are sent as "1,2,5".
                RealmResults<CategoryModel> results = realm.where(CategoryModel.class).findAll().sort("categoryId");
                // With no categories nothing is stored locally, but onSuccess still runs and sends
                // an empty interests string.
                if (results.size() != 0) {
                    for (int i = 0; i < results.size(); i++) {
                        interestItemses.add(results.get(i).getCategoryId());
                    }

                    // Runs on the main thread, apart from this transaction; this code does not fix
                    // its order relative to onSuccess.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mLocalDataSource.addUserInterests(interestItemses, mUserId);
                        }
                    });
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                sendUserInterests(TextUtils.join(",", interestItemses), mUserId);
                Log.d("SignupDataPresenter", TextUtils.join(",", interestItemses));
            }
        });
    }

    private void sendUserInterests(String categoryIds, int mUserId) {
        // Shows the dialog again after the sign-up callback hid it.
        mSignupDataView.setLoadingIndicator(true);
        JSONObject object = new JSONObject();
        try {
            object.put("interests", categoryIds);
            object.put("userId", mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Start the sampling to the connection bandwidth
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        // Only success == 1 here opens the home page, which also finishes the activity.
        mRemoteDataSource.userInterests(object, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                mSignupDataView.setLoadingIndicator(false);
                //Stop the sampling of the network bandwidth
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {
                            mSignupDataView.openHomePage();
                        } else {
                            Crashlytics.log("sendUserInterests success return zero");
                            Crashlytics.logException(new Throwable("sendUserInterests success return zero"));
                            mSignupDataView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        Crashlytics.log("sendUserInterests json parsing error = " + e);
                        Crashlytics.logException(new Throwable("sendUserInterests json parsing error = " + e));
                        mSignupDataView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                    }
                } else {
                    Crashlytics.log("sendUserInterests response return null");
                    Crashlytics.logException(new Throwable("sendUserInterests response return null"));
                    mSignupDataView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                }
            }

            // Unlike the other failures, this one shows no message: the dialog is hidden and the
            // user stays on the screen, with the account already created and stored in
            // preferences.
            @Override
            public void onError(VolleyError error) {
                //Stop the sampling of the network bandwidth
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("sendUserInterests volley error = " + error);
                Crashlytics.log("sendUserInterests network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("sendUserInterests volley error = " + error));
                mSignupDataView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Undoes the listener registration done in the constructor.
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

    /**
     *  Validate user entered password
     * @param password
     * @return
     */
    private boolean validatePassword(String password) {
        return password.length() >= 6;
    }

    /**
     *  Encode user password to base64
     * @param data
     * @return
     */
    private String encodeToBase64(String data) {
        try {
            // NO_WRAP keeps the output on one line; if UTF-8 were unsupported, the plain input
            // would be returned unchanged.
            data = Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    private boolean validateFields(String field) {
        // Trims only for the check; the caller's string is left as it was.
        return field.trim().length() != 0;
    }
}
