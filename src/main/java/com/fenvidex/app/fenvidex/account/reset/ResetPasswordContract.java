package com.fenvidex.app.fenvidex.account.reset;

import com.fenvidex.app.fenvidex.BaseView;

/**
 * This is to communicate between the {@link ResetPasswordActivity} (which is our View)
 * and its presenter
 */
public interface ResetPasswordContract {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void openHomePage(String userName);

        void showMessage(int message, int duration);

        void showOTP(boolean wrong);

        void showWrong(boolean wrong);
    }

    interface Presenter {
        void resetPassword(String userEmail, String password);

        boolean compareOTP(String sendOTP, String receivedOTP);

        void cancelRequests();
    }
}
