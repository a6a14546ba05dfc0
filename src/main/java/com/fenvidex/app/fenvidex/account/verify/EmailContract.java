/*
 * Pairs the email verify screen with its presenter: the presenter checks an address and queries
 * the server, then drives the view through loading, error marking, messages and navigation to the
 * sign-in or sign-up page.
 */
package com.fenvidex.app.fenvidex.account.verify;

import android.content.SharedPreferences;

import com.fenvidex.app.fenvidex.BaseView;

/**
 * This class defines the presenter and view contract for email verify pages
 */
public interface EmailContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void openSignUpdataPage();

        void openSignInPage();

        /**
         * message is a string resource id and length a Toast duration, as the presenter passes
         * R.string values with Toast.LENGTH_SHORT.
         */
        void showMessage(int message, int length);

        void showWrong(boolean wrong);

    }

    interface Presenter {

        void verifyEmail(SharedPreferences sharedPreferences, String userEmail);

        void cancelRequests();
    }

}
