package com.fenvidex.app.fenvidex.account.signupdata;

import android.content.SharedPreferences;

import com.fenvidex.app.fenvidex.BaseView;

/**
 * This is to communicate between the {@link SignupDataActivity} (which is our View)
 * and its presenter
 */
public interface SignupDataContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void openHomePage();

        void showMessage(int resId, int duration);

        void showWrong(boolean wrong);
    }

    interface Presenter {
        void registerUser(SharedPreferences sharedPreferences, String userName, String userEmail,
                          String userPassword);

        void cancelRequests();
    }
}
