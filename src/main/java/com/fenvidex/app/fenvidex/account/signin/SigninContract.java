/*
 * Declares the calls between the sign-in screen and its presenter: the presenter signs a user in
 * with shared preferences, email and password and can cancel requests, and the view shows the
 * results.
 */
package com.fenvidex.app.fenvidex.account.signin;

import android.content.SharedPreferences;

import com.fenvidex.app.fenvidex.BaseView;

/**
 * This interface is the looser coupling contract between View and Presenter
 */
public interface SigninContract {

    interface View extends BaseView<Presenter> {
        void openHomePage();

        void setLoadingIndicator(boolean active);

        void showMessage(int resId, int length);

        void showWrong(boolean isWrong);
    }

    interface Presenter {
        void signinUser(SharedPreferences sharedPreferences, String userEmail, String userPassword);

        void cancelRequests();
    }
}
