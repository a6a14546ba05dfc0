/*
 * Pairs the forgot-password screen with its presenter: the activity calls requestOTP with an email
 * and code and calls cancelRequests on stop, while the View methods cover loading, errors,
 * messages and moving on to the reset page.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import android.support.annotation.StringRes;

import com.fenvidex.app.fenvidex.BaseView;

public interface ForgotContract {

    interface View extends BaseView<Presenter>{

        void setLoadingIndicator(boolean active);

        void openResetPage();

        void showMessage(@StringRes int resId,int duration);

        void showWrong(boolean isWrong);

    }

    interface Presenter{

        void requestOTP(String email,int otp);

        void cancelRequests();
    }

}
