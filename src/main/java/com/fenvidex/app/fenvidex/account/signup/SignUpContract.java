/*
 * Defines the two sides of the sign-up screen. SignUpPresenter implements Presenter, which takes
 * sign-in results and preferences from the screen. View, through BaseView, receives the presenter,
 * then gets loading, message, navigation and logout calls back from it.
 */
package com.fenvidex.app.fenvidex.account.signup;

import android.content.Intent;
import android.content.SharedPreferences;

import com.fenvidex.app.fenvidex.BaseView;

import org.json.JSONObject;

/**
 * A Contract for SignUp Functionality
 */
public class SignUpContract {
    interface Presenter {
        void resultCallback(SharedPreferences sharedPreferences, int requestCode, int resultCode, Intent data);
        void handleFaceBookSignInResult(SharedPreferences sharedPreferences, JSONObject object);
        void addGuestUser(SharedPreferences sharedPreferences);
        void cancelRequests();
    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        void showMessage(int resId, int duration);
        void openHomePage();
        void logoutUser();
    }
}
