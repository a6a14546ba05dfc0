/*
 * Drives sign-in through Google, Facebook or a guest account, keeping the profile and login flags
 * in SharedPreferences and calling the backend through RemoteDataSource. A social sign-in stores
 * name, email and photo, then verifyEmail asks the server whether that email exists: existing
 * users go straight to the home page, new ones go through addUser. addUser and addGuestUser both
 * continue into addUserInterets, which reads category ids from Realm, saves them locally and posts
 * them with sendUserInterests before the home page opens. Every request starts bandwidth sampling,
 * and its success and error callbacks both stop it.
 */
package com.fenvidex.app.fenvidex.account.signup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import com.facebook.login.LoginManager;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Presenter for SignUp Functionality
 */
public class SignUpPresenter implements SignUpContract.Presenter {
    /**
     * Receives every loading, message, navigation and logout call from the request callbacks. It
     * is set once in the constructor.
     */
    private SignUpContract.View mSignupView;
    /**
     * Holds the preferences captured by the latest resultCallback or handleFaceBookSignInResult.
     * The verifyEmail and addUser callbacks read and write this field, so it is null until one of
     * those two methods has run.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Set to the provider label "Google" or "Facebook" by the sign-in handlers, and sent by
     * addUser as userPassword.
     */
    private String password;
    private LocalDataSource mLocalDataSource;
    private RemoteDataSource mRemoteDataSource;

    /**
     * Registers the application's connection class listener. cancelRequests removes it again, so
     * the two calls bracket the presenter's life.
     */
    SignUpPresenter(RemoteDataSource remoteDataSource, SignUpContract.View mView) {
        this.mRemoteDataSource = remoteDataSource;
        this.mSignupView = mView;
        mLocalDataSource = new LocalDataSource();
        FenvidexApplication.getInstance().registerConnectionClassListener();
    }

    @Override
    public void resultCallback(SharedPreferences sharedPreferences, int requestCode, int resultCode, Intent data) {
        // Kept in the field because handleGoogleSignInresult passes control to verifyEmail, whose
        // asynchronous callbacks use the field rather than a parameter.
        mSharedPreferences = sharedPreferences;

        // 101 is the Google sign-in request code
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInresult(mSharedPreferences, signInResult);
        } else {
            // Any other request code, or a cancelled result, only hides the loader: no message is
            // shown and logoutUser is not called.
            mSignupView.setLoadingIndicator(false);
        }
    }

    /**
     * Precondition: mSharedPreferences must already be set, as resultCallback does, because
     * verifyEmail's callbacks write to the field and not to this parameter. A failed result shows
     * loginfailed and logs out. A success with a null account only clears email and photo and
     * sends no request.
     */
    public void handleGoogleSignInresult(SharedPreferences sharedPreferences, GoogleSignInResult result) {
        password = "Google";
        if (result.isSuccess()) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Signed in successfully, store the account details.
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                editor.putString("com.fenvidex.app.fenvidex.username", account.getDisplayName());
                editor.putString("com.fenvidex.app.fenvidex.useremail", account.getEmail());
                // String.valueOf turns a null Uri into the text "null", so a missing photo is
                // stored as "" and not as that literal word.
                if (!String.valueOf(account.getPhotoUrl()).equals("null"))
                    editor.putString("com.fenvidex.app.fenvidex.userprofilephoto", String.valueOf(account.getPhotoUrl()));
                else
                    editor.putString("com.fenvidex.app.fenvidex.userprofilephoto", "");
                // Sends the account email to the server. Its callback decides between logging in
                // an existing user and creating one through addUser.
                verifyEmail(account.getEmail());
                editor.apply();

            } else {
                // With no account object, the username is left as it was and no server call is
                // made.
                editor.putString("com.fenvidex.app.fenvidex.useremail", "");
                editor.putString("com.fenvidex.app.fenvidex.userprofilephoto", "");
                editor.apply();
            }
        } else {
            // Sign-in failed, log the user out.
            mSignupView.showMessage(R.string.loginfailed, Toast.LENGTH_SHORT);
            mSignupView.logoutUser();
        }
    }

    @Override
    public void handleFaceBookSignInResult(SharedPreferences sharedPreferences, JSONObject object) {
        // Unlike the Google path, this sets the field itself, so it does not depend on
        // resultCallback having run first.
        mSharedPreferences = sharedPreferences;
        password = "Facebook";
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Expects "name", "email" and picture.data.url in the object. A missing key throws before
        // apply(), so the staged edits are never saved and verifyEmail is never called. The catch
        // then shows json_error and logs out of Facebook.
        try {
            editor.putString("com.fenvidex.app.fenvidex.username", object.getString("name"));
            editor.putString("com.fenvidex.app.fenvidex.useremail", object.getString("email"));
            editor.putString("com.fenvidex.app.fenvidex.userprofilephoto", object.getJSONObject("picture").getJSONObject("data").getString("url"));
            Log.d("SignUpPresenter", object.getJSONObject("picture").getJSONObject("data").getString("url"));
            editor.apply();
            verifyEmail(object.getString("email"));
        } catch (JSONException e) {
            mSignupView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
            LoginManager.getInstance().logOut();
        }
    }


    public void verifyEmail(String email) {
        // Shows the loader while the check runs; both callbacks hide it first. A response with
        // success == 1 branches on datasets.userExist. A success other than 1, a null response or
        // unparsable JSON each report to Crashlytics, show a message and call logoutUser.
        mSignupView.setLoadingIndicator(true);
        //Start the sampling to the connection bandwidth
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        mRemoteDataSource.checkUser(email, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                //Stop the sampling of the network bandwidth
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                mSignupView.setLoadingIndicator(false);
                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {

                            Log.d("ResponseConstants ", "success");
                            // A userExist of 0 means a new account. existinguser is recorded as
                            // false, and addUser continues the sign-up using the profile stored
                            // earlier.
                            if (response.getJSONObject("datasets").getInt("userExist") == 0) {
                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                editor.putBoolean("com.fenvidex.app.fenvidex.existinguser", false);
                                editor.apply();
                                addUser();
                            } else {
                                //Check if user had skipped sign up earlier.
                                if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false))
                                    mSignupView.showMessage(R.string.user_exits, Toast.LENGTH_SHORT);

                                // For an existing account, the guest and skipped flags are cleared
                                // and the server's datasets.userId is stored. The home page then
                                // opens without addUser or the interests upload.
                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", true);
                                editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
                                editor.putBoolean("com.fenvidex.app.fenvidex.wasuserguest", false);
                                editor.putInt("com.fenvidex.app.fenvidex.userid", response.getJSONObject("datasets").getInt("userId"));
                                editor.putBoolean("com.fenvidex.app.fenvidex.existinguser", true);
                                editor.apply();
                                mSignupView.openHomePage();
                            }
                        } else {
                            Crashlytics.log("verifyEmail success return zero");
                            Crashlytics.logException(new Throwable("verifyEmail success return zero"));
                            mSignupView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            mSignupView.logoutUser();
                        }

                    } catch (JSONException e) {
                        Crashlytics.log("verifyEmail json parsing error = " + e);
                        Crashlytics.logException(new Throwable("verifyEmail json parsing error = " + e));
                        mSignupView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        mSignupView.logoutUser();
                    }
                } else {
                    Crashlytics.log("verifyEmail response return null");
                    Crashlytics.logException(new Throwable("verifyEmail response return null"));
                    mSignupView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    mSignupView.logoutUser();
                }
            }

            @Override
            public void onError(VolleyError error) {

                // Chooses no_network when the device reports no connection, otherwise
                // request_timeout. This path does not call logoutUser, so the provider session
                // stays open.
                mSignupView.setLoadingIndicator(false);
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (!UtilsFunctions.isNetworkAvailable())
                    mSignupView.showMessage(R.string.no_network, Toast.LENGTH_SHORT);
                else
                    mSignupView.showMessage(R.string.request_timeout, Toast.LENGTH_SHORT);

                Crashlytics.log("verifyEmail Volleyerror = " + error);
                // Records the measured bandwidth quality with the error to help tell slow links
                // apart from failures.
                Crashlytics.log("verifyEmail network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable(new Throwable("verifyEmail Volleyerror = " + error)));
            }
        });
    }

    /**
     * Builds the sign-up body from the stored profile. userGuest and userId come from wasuserguest
     * and lastuserid, which addGuestUser writes. A former guest therefore sends true and their
     * guest id, while someone who was never a guest sends false and 0.
     */
    public void addUser() {
        JSONObject object = new JSONObject();
        try {
            object.put("userName", mSharedPreferences.getString("com.fenvidex.app.fenvidex.username", ""));
            object.put("userEmail", mSharedPreferences.getString("com.fenvidex.app.fenvidex.useremail", ""));
            object.put("userPassword", password);
            object.put("userLocation", FenvidexApplication.getInstance().getCountryCode());
            // Joins device identifiers with commas, for example "brand,model,buildId", into a
            // single field.
            object.put("userDeviceModel", Build.BRAND + "," + Build.MODEL + "," + Build.ID);
            object.put("userAndroidOS", UtilsFunctions.androidVersion());
            object.put("userRefferalCode", "");
            object.put("userGuest", mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.wasuserguest", false));
            object.put("userId", mSharedPreferences.getInt("com.fenvidex.app.fenvidex.lastuserid", 0));
            object.put("userNetwork", FenvidexApplication.getInstance().getCarrierName());

        } catch (JSONException e) {
            // A JSONException here is only printed. The request still goes out with whatever
            // fields were added before the failure.
            e.printStackTrace();
        }

        //Start the sampling to the connection bandwidth
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();
        // The loader was already hidden by verifyEmail, and this callback does not show it again.
        // sendUserInterests shows it later.
        mRemoteDataSource.userSignUp(object, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                //Stop the sampling of the network bandwidth
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                if (response != null) {
                    try {
                        // On success, the user is marked logged in and not skipped, interestscount
                        // is reset to the resource value, and the new userId is stored. The same
                        // id is then passed to addUserInterets.
                        if (response.getInt("success") == 1) {
                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", true);
                            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", false);
                            editor.putInt("com.fenvidex.app.fenvidex.interestscount", FenvidexApplication.getInstance().getApplicationContext().getResources().getInteger(R.integer.interestscount));
                            editor.putInt("com.fenvidex.app.fenvidex.userid", response.getJSONObject("datasets").getInt("userId"));
                            editor.apply();
                            addUserInterets(response.getJSONObject("datasets").getInt("userId"));

                        } else {
                            mSignupView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            mSignupView.logoutUser();
                            Crashlytics.log("addUser success return zero");
                            Crashlytics.logException(new Throwable("addUser success return zero"));
                        }
                    } catch (JSONException e) {
                        mSignupView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        mSignupView.logoutUser();
                        Crashlytics.log("addUser json parsing error = " + e);
                        Crashlytics.logException(new Throwable("addUser json parsing error = " + e));
                    }

                } else {
                    mSignupView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    mSignupView.logoutUser();
                    Crashlytics.log("addUser response return null");
                    Crashlytics.logException(new Throwable("addUser response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                mSignupView.setLoadingIndicator(false);
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (!UtilsFunctions.isNetworkAvailable())
                    mSignupView.showMessage(R.string.no_network, Toast.LENGTH_SHORT);
                else
                    mSignupView.showMessage(R.string.request_timeout, Toast.LENGTH_SHORT);

                Crashlytics.log("addUser volleyerror = " + error);
                Crashlytics.log("addUser network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("addUser volleyerror = " + error));
                // Unlike verifyEmail's error path, a failed sign-up also logs the user out after
                // the message.
                mSignupView.logoutUser();
            }
        });
    }

    @Override
    public void addGuestUser(final SharedPreferences sharedPreferences) {
        mSignupView.setLoadingIndicator(true);
        JSONObject object = new JSONObject();
        try {
            object.put("userLocation", FenvidexApplication.getInstance().getCountryCode());
            object.put("userDeviceModel", Build.BRAND + "," + Build.MODEL + "," + Build.ID);
            object.put("userAndroidOS", UtilsFunctions.androidVersion());
            object.put("userNetwork", FenvidexApplication.getInstance().getCarrierName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Start the sampling to the connection bandwidth
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        mRemoteDataSource.guestUserSignUp(object, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                //Stop the sampling of the network bandwidth
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                mSignupView.setLoadingIndicator(false);
                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {
                            // Writes a complete guest profile. The same id goes into userid and
                            // lastuserid, and addUser later sends lastuserid. The name is the
                            // placeholder "Buddy!", email and photo are empty, and wasuserguest
                            // and isskipped are true. isskipped true makes verifyEmail show
                            // user_exits if this guest later signs in with an existing account.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("com.fenvidex.app.fenvidex.loggedin", true);
                            editor.putInt("com.fenvidex.app.fenvidex.userid", response.getJSONObject("datasets").getInt("userId"));
                            editor.putInt("com.fenvidex.app.fenvidex.lastuserid", response.getJSONObject("datasets").getInt("userId"));
                            editor.putInt("com.fenvidex.app.fenvidex.interestscount", FenvidexApplication.getInstance().getApplicationContext().getResources().getInteger(R.integer.interestscount));
                            editor.putBoolean("com.fenvidex.app.fenvidex.wasuserguest", true);
                            editor.putString("com.fenvidex.app.fenvidex.username", "Buddy!");
                            editor.putString("com.fenvidex.app.fenvidex.userprofilephoto", "");
                            editor.putString("com.fenvidex.app.fenvidex.useremail", "");
                            editor.putBoolean("com.fenvidex.app.fenvidex.isskipped", true);
                            editor.putBoolean("com.fenvidex.app.fenvidex.existinguser", false);
                            editor.apply();
                            addUserInterets(response.getJSONObject("datasets").getInt("userId"));

                        } else {
                            mSignupView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                            mSignupView.logoutUser();
                            Crashlytics.log("addGuestUser success return zero");
                            Crashlytics.logException(new Throwable("addGuestUser success return zero"));
                        }
                    } catch (JSONException e) {
                        mSignupView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                        mSignupView.logoutUser();
                        Crashlytics.log("addGuestUser json parsing error = " + e);
                        Crashlytics.logException(new Throwable("addGuestUser json parsing error = " + e));
                    }

                } else {
                    mSignupView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                    mSignupView.logoutUser();
                    Crashlytics.log("addGuestUser response return null");
                    Crashlytics.logException(new Throwable("addGuestUser response return null"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                mSignupView.setLoadingIndicator(false);
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                if (!UtilsFunctions.isNetworkAvailable())
                    mSignupView.showMessage(R.string.no_network, Toast.LENGTH_SHORT);
                else
                    mSignupView.showMessage(R.string.request_timeout, Toast.LENGTH_SHORT);
                // A failed guest sign-up logs out as well, leaving no half-created session behind.
                mSignupView.logoutUser();
                Crashlytics.log("addGuestUser volleyerror = " + error);
                Crashlytics.log("addGuestUser network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("addGuestUser volleyerror = " + error));
            }
        });
    }

    /**
     * Runs an async Realm transaction that collects every CategoryModel id, sorted by categoryId.
     * A main-looper post saves the ids locally, and OnSuccess joins them and calls
     * sendUserInterests. For example, ids 2, 5 and 9 become "2,5,9". With no categories, nothing
     * is saved locally, but OnSuccess still sends an empty string.
     */
    public void addUserInterets(final int mUserId) {

        // The list is shared by the background execute, the main-thread post and OnSuccess.
        // execute fills it completely before OnSuccess reads it.
        final ArrayList<Integer> interestItemses = new ArrayList<>();
        FenvidexApplication.getInstance().providesRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Sorting fixes the order, so the joined string lists ids in ascending categoryId
                // order.
                RealmResults<CategoryModel> results = realm.where(CategoryModel.class).findAll().sort("categoryId");
                if (results.size() != 0) {
                    for (int i = 0; i < results.size(); i++) {
                        interestItemses.add(results.get(i).getCategoryId());
                    }

                    // executeTransactionAsync runs execute off the main thread, so the local save
                    // is handed to the main looper.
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
                Log.d("SignUpPresenter", TextUtils.join(",", interestItemses));

            }
        });
    }

    @Override
    public void cancelRequests() {
        // Cancels pending API requests and removes the listener registered in the constructor,
        // which ends the bandwidth monitoring started for this screen.
        mRemoteDataSource.cancelApiRequests();
        FenvidexApplication.getInstance().removeConnectionClassListener();
    }

    private void sendUserInterests(String categoryIds, int mUserId) {
        // Posts {"interests": "2,5,9", "userId": id}. Only success == 1 opens the home page. A
        // failed status, a null response or bad JSON shows a message and leaves the user on this
        // screen without logging out.
        mSignupView.setLoadingIndicator(true);
        JSONObject object = new JSONObject();
        try {
            object.put("interests", categoryIds);
            object.put("userId", mUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Start the sampling to the connection bandwidth
        FenvidexApplication.getInstance().provideBandwidthSampler().startSampling();

        mRemoteDataSource.userInterests(object, new RemoteDataSourceContract.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                mSignupView.setLoadingIndicator(false);
                //Stop the sampling of the network bandwidth
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();

                if (response != null) {
                    try {
                        if (response.getInt("success") == 1) {
                            mSignupView.openHomePage();

                        } else {
                            Crashlytics.log("sendUserInterests success retun zero");
                            Crashlytics.logException(new Throwable("sendUserInterests success retun zero"));
                            mSignupView.showMessage(R.string.no_success, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        Crashlytics.log("sendUserInterests json parsing error = " + e);
                        Crashlytics.logException(new Throwable("sendUserInterests json parsing error = " + e));
                        mSignupView.showMessage(R.string.json_error, Toast.LENGTH_SHORT);
                    }

                } else {
                    Crashlytics.log("sendUserInterests response return null");
                    Crashlytics.logException(new Throwable("sendUserInterests response return null"));
                    mSignupView.showMessage(R.string.null_response, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(VolleyError error) {
                //Stop the sampling of the network bandwidth
                FenvidexApplication.getInstance().provideBandwidthSampler().stopSampling();
                Crashlytics.log("sendUsersInterests volley error = " + error);
                Crashlytics.log("sendUsersInterests network speed = " + ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                Crashlytics.logException(new Throwable("sendUsersInterests volley error = " + error));
                mSignupView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Called by SignUpPresenter_MembersInjector right after construction, so the view holds this
     * presenter before anything else runs.
     */
    void setupListeners() {
        mSignupView.setPresenter(this);
    }
}
