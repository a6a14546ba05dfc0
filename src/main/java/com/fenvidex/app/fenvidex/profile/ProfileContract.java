/*
 * Declares what the profile view and presenter call on each other: the view shows messages and
 * interest lists and keeps the chosen ids, while the presenter reads and changes a user's
 * interests and cancels pending requests.
 */
package com.fenvidex.app.fenvidex.profile;

import com.fenvidex.app.fenvidex.BaseView;
import com.fenvidex.app.fenvidex.interest.InterestItems;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
class ProfileContract {
    interface View extends BaseView<Presenter> {

        void showMessage(int resId, int duration);

        void showInterests(ArrayList<InterestItems> interestItemses);

        void setUserInterest(ArrayList<Integer> interests);
    }

    interface Presenter {
        void addUserInterest(int userId, int categoryId, boolean interested);

        void getUserInterest(int userId);

        void cancelRequests();
    }
}
